/*
 * Base class for screens that show a promoted tool-app list with ads; subclasses supply the
 * binding type and override the two empty hooks. loadToolAppList starts a load through
 * LaunchPrefs, and the result returns through onAppInfoLoaded, which stores the list and refreshes
 * the ads. onResume repeats that refresh, reloading first when LaunchPrefs asks for it.
 */
package com.fenvaro.cutterbase.activity

import android.content.Intent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.xu.commonutils.base.BaseActivity2
import net.fenvaro.android.xmlparser.AppInfoLoadListener
import net.fenvaro.android.xmlparser.LaunchPrefs
import network.NetworkUtils

abstract class PromotionMainActivity<T : ViewBinding> : BaseActivity2<T>(),
    AppInfoLoadListener {

    /**
     * Empty by default; receives View.VISIBLE only when the device is connected and ads are not
     * disabled, otherwise View.GONE.
     */
    open fun setAdVisibility(visibility: Int) {
    }

    open fun onAdUpdate() {
    }

    fun loadToolAppList() {
        // The path must be set before loadAppInfo; this activity is both context and listener, so
        // the result arrives in onAppInfoLoaded.
        LaunchPrefs.setAppListPath(this, "/ToolAppList.xml")
        LaunchPrefs.loadAppInfo(this, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LaunchPrefs.handleActivityResult(this, requestCode, resultCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        LaunchPrefs.release(application)
    }

    override fun onAppInfoLoaded(arrayList: java.util.ArrayList<*>?): Boolean {
        LaunchPrefs.setAppList(arrayList)

        LaunchPrefs.updateAppInfo(this)

        onAdUpdate()

        // Ads are visible only when online and not disabled
        setAdVisibility(if (NetworkUtils.isConnected(this) && !LaunchPrefs.isAdsDisabled()) View.VISIBLE else View.GONE)

        return true
    }

    override fun onBackPressed() {
        // This method calls neither super.onBackPressed nor finish itself; only an exception from
        // LaunchPrefs makes it print the trace and finish.
        try {
            LaunchPrefs.handleBackPressed(this)
        } catch (e: Exception) {
            e.printStackTrace()

            finish()
        }

    }

    override fun onResume() {
        super.onResume()

        LaunchPrefs.resume(this)

        // Only the reload is conditional; the ad hook and visibility update below run on every
        // resume.
        if (LaunchPrefs.needsReload()) {
            LaunchPrefs.reloadAppInfo(this)
        }

        onAdUpdate()
        setAdVisibility(if (NetworkUtils.isConnected(this) && !LaunchPrefs.isAdsDisabled()) View.VISIBLE else View.GONE)
    }
}
