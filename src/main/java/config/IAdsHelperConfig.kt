package config

import android.app.Activity
import callback.AdFullScreenListener
import rule.DisplayRule

/**
 * Implemented by an application that sets its own display rule and shows its own app-promote
 * dialog.
 */
interface IAdsHelperConfig {
    fun adsDisplayRule(): DisplayRule

    fun isAppPromotePrepared(): Boolean

    fun showAppPromoteDialog(activity: Activity, listener: AdFullScreenListener): Boolean
}
