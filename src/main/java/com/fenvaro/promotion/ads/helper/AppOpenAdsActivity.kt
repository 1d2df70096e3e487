package com.fenvaro.promotion.ads.helper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import callback.AdErrorListener

/**
 * Hosts an app-open ad that its engine cannot show inside the current activity. AdsHelper never
 * shows an app-open ad over this screen, and the screen finishes once the ad closes or fails.
 */
class AppOpenAdsActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        AdsHelper.getInstance(application).showAppOpenAdInGroup(this, container, object : AdErrorListener {
            override fun onError(errorMsg: String) {
                finish()
            }

            override fun onAdShown() = Unit

            override fun onAdClosed() {
                finish()
            }
        })
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, AppOpenAdsActivity::class.java))
        }
    }
}
