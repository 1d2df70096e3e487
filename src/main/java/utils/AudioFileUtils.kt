package utils

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.view.Window
import androidx.core.content.ContextCompat
import com.fenvaro.velmezo.R
import java.util.Locale

/**
 * Helpers of the cutter's screens and its saved-file sheet: their window, duration and size
 * labels, and sharing a saved file.
 */
object AudioFileUtils {

    /** Bars in the cutter's background colour. */
    fun setupWindow(window: Window) {
        val color = ContextCompat.getColor(window.context, R.color.cutter_background)
        window.statusBarColor = color
        window.navigationBarColor = color
    }

    /** Milliseconds as minutes and seconds: 83456 gives "01:23". */
    fun formatDuration(time: Int): String =
        String.format(Locale.ENGLISH, "%02d:%02d", time / 60000, time / 1000 % 60)

    /** Bytes in B, KB or MB: 1572864 gives "1.50 MB". */
    fun formatFileSize(size: Long): String = when {
        size >= 1024 * 1024 -> String.format(Locale.ENGLISH, "%.2f MB", size / 1048576.0)
        size >= 1024 -> String.format(Locale.ENGLISH, "%.2f KB", size / 1024.0)
        else -> "$size B"
    }

    fun shareAudio(context: Context, mediaId: Long) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("audio/*")
            .putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null))
    }
}
