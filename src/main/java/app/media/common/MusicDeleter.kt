/*
 * Deletes music tracks by their ids. It first turns a list of Music items into a LongArray. On
 * Android 11+ the ids go straight to ContextHelper.deleteMusic. On older versions a CommonDialog
 * is shown first, and only onConfirm goes on to the delete. The result comes back through
 * DeleteCallback, which shows a toast and broadcasts the ringtone-crop update action in both the
 * success and the failure case.
 */
package app.media.common

import android.app.Activity
import android.content.Intent
import android.os.Build
import app.util4.ToastUtil
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.ui.dialog.CommonDialog
import deletion.ContextHelper
import mediasource.MediaSource

object MusicDeleter {

    fun confirmDelete(activity: Activity?, tracks: List<*>?) {
        // A null activity, a null list or an empty list ends here with no dialog and no delete.
        if (activity == null || tracks.isNullOrEmpty()) {
            return
        }
        val ids = toTrackIds(tracks)
        // R is API 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            deleteTrackIds(activity, ids)
        } else {
            val dialog = CommonDialog(
                activity,
                false,
                activity.getString(music.music.string.R.string.fenvaro_delete),
                activity.getString(R.string.history_delete_tip),
                activity.getString(R.string.ok),
                true,
                DeleteConfirmListener(activity, ids)
            )
            dialog.show()
        }
    }

    fun toTrackIds(tracks: List<*>?): LongArray? {
        if (tracks == null) {
            return null
        }
        val trackIds = LongArray(tracks.size)
        for (index in tracks.indices) {
            // Each non-null element is cast to Music, so any other type throws ClassCastException.
            // Null elements become -1. For example, [Music(id 5), null] gives [5, -1].
            trackIds[index] = tracks[index]?.let { (it as Music).id } ?: -1
        }
        return trackIds
    }

    fun deleteTrackIds(activity: Activity?, trackIds: LongArray?) {
        // Handles null input directly, because it is also called from the dialog listener and from
        // outside confirmDelete.
        if (activity == null || trackIds == null) {
            return
        }
        ContextHelper.deleteMusic(activity, trackIds, DeleteCallback(activity))
    }

    private class DeleteConfirmListener(private val activity: Activity, private val tracks: LongArray?) :
        CommonDialog.CommonDialogListener {
        /**
         * Cancelling only dismisses; no ids are deleted and no broadcast is sent.
         */
        override fun onCancel() {

        }

        override fun onConfirm() {
            deleteTrackIds(activity, tracks)
        }
    }

    private class DeleteCallback(private val activity: Activity) : MediaSource.Callback {
        override fun onSuccess(list: List<*>) {
            ToastUtil.showToast(activity, R.string.delete_success)
            // Listeners refresh after success, and after failure too (below), so the lists stay in
            // step either way.
            activity.sendBroadcast(Intent(BroadcastActions.getUpdateRingtoneCropAction(activity)))
        }

        override fun onFail() {
            ToastUtil.showToast(activity, R.string.delete_fail)
            activity.sendBroadcast(Intent(BroadcastActions.getUpdateRingtoneCropAction(activity)))
        }

        /**
         * Progress reports are ignored; the user sees only the final toast.
         */
        override fun onProgress(current: Int, total: Int, success: Long) {

        }
    }
}
