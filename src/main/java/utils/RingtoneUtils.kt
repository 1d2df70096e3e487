package utils

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import com.fenvaro.velmezo.R

/**
 * Sets a saved file, by its MediaStore id, as the phone's ringtone, alarm or notification sound.
 * Without the WRITE_SETTINGS grant it opens the system page that gives it instead.
 */
object RingtoneUtils {

    fun setRingtone(context: Context, mediaId: Long) =
        setDefault(context, mediaId, RingtoneManager.TYPE_RINGTONE, R.string.cutter_set_ringtone_done)

    fun setAlarm(context: Context, mediaId: Long) =
        setDefault(context, mediaId, RingtoneManager.TYPE_ALARM, R.string.cutter_set_alarm_done)

    fun setNotification(context: Context, mediaId: Long) =
        setDefault(context, mediaId, RingtoneManager.TYPE_NOTIFICATION, R.string.cutter_set_notification_done)

    private fun setDefault(context: Context, mediaId: Long, type: Int, doneText: Int) {
        if (!Settings.System.canWrite(context)) {
            context.startActivity(
                Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.packageName))
            )
            return
        }
        val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId)
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri)
        Toast.makeText(context, doneText, Toast.LENGTH_SHORT).show()
    }
}
