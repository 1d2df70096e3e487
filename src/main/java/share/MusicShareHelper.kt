/*
 * Builds the content URI of the audio row from its id and sends it in an ACTION_SEND intent that
 * grants the receiver read access. The intent is shown in a chooser with no title.
 */
package share

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.provider.MediaStore

/**
 * Shares one audio row of the MediaStore through the system share sheet.
 */
object MusicShareHelper {

    fun share(activity: Activity, mediaId: Long) {
        val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "audio/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
