/*
 * Creates an AudioFocusRequest.Builder for a given focus duration hint; the class is marked as
 * needing API level 26 (O).
 */
package app.media.common;

import android.media.AudioFocusRequest;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.O)
public abstract class AudioFocusHelper {
    public static AudioFocusRequest.Builder createBuilder(int durationHint) {
        return new AudioFocusRequest.Builder(durationHint);
    }
}
