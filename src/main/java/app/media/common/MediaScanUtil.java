/*
 * Asks the system media scanner to scan one file path so it appears in media collections; the MIME
 * type is left for the scanner to infer, and the completion callback ignores the result.
 */
package app.media.common;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public abstract class MediaScanUtil {
    /**
     * file 进行媒体文件扫描
     */
    public static void scanFile(Context context, String file) {
        MediaScannerConnection.scanFile(context, new String[]{file}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }
}
