/*
 * Watches the grant state of a set of permissions and reacts to each state it emits.
 * requestPermissions starts a coroutine that collects the DataSource flow into a
 * PermissionStateCollector. When that collector sees a granted state, it calls tryShowAd and then
 * reports the grant through GrantCallback.
 */
package com.fenvaro.videotoolui

import android.Manifest
import android.app.Activity
import callback.AdFullScreenListener
import com.fenvaro.promotion.ads.helper.AdsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.permission.DataSource

object PermissionHelper {
    private val TAG = PermissionHelper::class.java.simpleName

    /**
     * The single hook told about a grant. LifecycleTask implements it, and
     * PermissionStateCollector calls it from its ad-close adapter.
     */
    interface GrantCallback {
        fun onGranted()
    }

    /**
     * If showAd is false, the ads helper is never created. If no ad is shown, onAdClosed fires at
     * once, so the caller continues either way.
     */
    fun tryShowAd(activity: Activity, listener: AdFullScreenListener, showAd: Boolean) {
        // When showAppPromote returns true, this method does not call onAdClosed itself; the
        // listener has been handed to showAppPromote instead.
        val adShown = showAd && AdsHelper
            .createInstance(activity.application)
            .showAppPromote(activity, "", true, listener)

        if (!adShown) {
            listener.onAdClosed()
        }
    }

    @JvmStatic
    fun requestPermissions(
        activity: Activity,
        permissionsFlow: DataSource,
        callback: GrantCallback?,
        permissions: Array<String>,
        showAd: Boolean,
        scope: CoroutineScope = permissionsFlow.scope
    ) {
        // collect suspends for as long as the flow keeps emitting. Each granted state runs the
        // ad-and-callback path again, so the callback can fire more than once.
        scope.launch {
            permissionsFlow.observe(*permissions)
                .collect(PermissionStateCollector(activity, showAd, callback))
        }
    }

    /**
     * Holds one permission, for callers to pass as the permissions argument.
     */
    val PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_MEDIA_LOCATION
    )
}
