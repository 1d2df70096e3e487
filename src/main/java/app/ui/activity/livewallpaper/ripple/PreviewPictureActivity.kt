package com.fenvaro.special.effects.ui.activity.livewallpaper.ripple

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdsHelper
import bitmap.BitmapSaver
import app.media.ActionRunner
import app.media.common.AnalyticsTracker
import app.media.common.ClickUtil
import app.media.common.DisplayUtil2
import model.CollectEntity
import model.PicItem
import app.util3.ToastLog
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.ui.dialog.DownloadDialog
import fenvaro.iab.lib.vip.activity.KuxunVipBillingActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class PreviewPictureActivity : AppCompatActivity() {

    inner class ApplyWallpaperLambda() {
        suspend fun invoke() {
            // currentPath must be set before this runs; a null throws.
            AnalyticsTracker.logDownload(currentPath!!)
            applyWallpaper(currentPath!!, 1)
        }
    }

    /**
     * saved.element is written only when picItem is null; otherwise it keeps the caller's starting
     * value, and that value alone decides whether the wallpaper is applied.
     */
    inner class SaveWallpaperLambda(private val saved: Ref.BooleanRef) {
        suspend fun invoke() {
            picItem?.let {
                localPath = it.path
            } ?: run {
                localPath = mSingleBean.localPath
                // Requires bitmap and currentPath to be non-null, or this throws. A false result
                // skips applyWallpaper.
                saved.element = BitmapSaver.save(bitmap!!, currentPath!!)
            }
            if (saved.element) {
                applyWallpaper(currentPath!!, 1)
            }
            // The download is logged whether or not the save succeeded.
            AnalyticsTracker.logDownload(currentPath!!)
        }
    }

    inner class AddFailedToastLambda() {
        suspend fun invoke() {
            ToastLog.showToast(this@PreviewPictureActivity, getString(R.string.added_failed))
        }
    }

    inner class RefreshWallpaperLambda() {
        suspend fun invoke() {
            AnalyticsTracker.logDownload(currentPath!!)
            applyWallpaper(currentPath!!, 1)
        }
    }

    inner class BeanFlowCollector() : FlowCollector<PicItem?> {
        override suspend fun emit(value: PicItem?) {
            collectBean(value)
        }

        suspend fun collectBean(value: PicItem?) {
            updatePicItem(value)
        }
    }

    inner class StateFlowCollector() : FlowCollector<CollectEntity?> {
        override suspend fun emit(value: CollectEntity?) {
            collectState(value)
        }

        suspend fun collectState(value: CollectEntity?) {
            // Flow emissions may arrive off the main thread; the view is only touched on Main.
            withContext(Dispatchers.Main) {
                SelectionUpdateLambda(value).invoke()
            }
        }
    }

    inner class SelectionUpdateLambda(private val item: CollectEntity?) {
        suspend fun invoke() {
            // The button is selected exactly when a non-null entity is emitted.
            binding.favoriteButton.isSelected = item != null
        }
    }

    /**
     * Runs the callback when allowed; otherwise offers VIP or the download dialog.
     */
    inner class DownloadCheckCallback(
        private val callback: () -> Unit,
        private val isAds: Boolean
    ) : AdsHelper.VipCallback {
        /**
         * When the check fails, VIP items open billing directly; other items get the download
         * dialog, which can still run the callback.
         */
        override fun onResult(result: Boolean) {
            if (result) {
                callback.invoke()
            } else {
                if (mSingleBean.isVip) {
                    KuxunVipBillingActivity.Builder(this@PreviewPictureActivity)
                        .setBanner(R.drawable.bg_vip).show()
                } else {
                    DownloadDialog(
                        this@PreviewPictureActivity,
                        true,
                        isAds,
                        mSingleBean.resizedUrl,
                        bitmap,
                        DownloadDialogListener(callback)
                    ).show()
                }
            }
        }
    }

    inner class DownloadDialogListener(
        private val callback: () -> Unit
    ) : DownloadDialog.Listener {
        override fun onDownloadClick() {
            if (DisplayUtil2.isNetworkAvailable(this@PreviewPictureActivity)) {
                ActionRunner.run(this@PreviewPictureActivity, DownloadPermissionCallback(callback))
            } else {
                // With no network, the retry toast is skipped when isRapidClick(3000L) reports a
                // rapid click.
                if (!ClickUtil.isRapidClick(3000L)) {
                    Toast.makeText(
                        this@PreviewPictureActivity,
                        resources.getString(R.string.common_not_network_retry),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        override fun onVipClick() {
            KuxunVipBillingActivity.Builder(this@PreviewPictureActivity)
                .setBanner(R.drawable.bg_vip).show()
        }
    }

    inner class DownloadPermissionCallback(
        private val callback: () -> Unit
    ) : ActionRunner.Callback {
        override fun onRun() {
            // Download is marked allowed before the callback runs, so the callback already sees
            // the allowed state.
            setDownloadAllowed(true)
            callback.invoke()
        }
    }

    inner class ProgressTextLambda(
        private val progress: Int
    ) {
        suspend fun invoke() {
            // Shown as a percentage, e.g. 42 becomes "42%".
            binding.progressText.text =
                "${progress}%"
        }
    }
}
