/*
 * Turns each permission state from the flow into a reaction on the activity. An enabled state runs
 * the ad step and then reports the grant. An active but not enabled state shows a short toast. Any
 * other state shows a dialog that offers to exit or to open this app's system settings page. No
 * state is kept between emissions, so each one is handled on its own.
 */
package com.fenvaro.videotoolui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import callback.AdFullScreenListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.FlowCollector
import app.permission.Module

/**
 * callback may be null; a granted state then runs only the ad step.
 */
internal class PermissionStateCollector(
    private val activity: Activity,
    private val showAd: Boolean,
    private val callback: PermissionHelper.GrantCallback?

) : FlowCollector<Module> {
    override suspend fun emit(value: Module) {
        handlePermissionState(value)
    }

    private fun handlePermissionState(module: Module) {
        // Emissions that arrive after the activity is destroyed are dropped, grants included, so
        // the callback is not called for them.
        if (activity.isDestroyed) {
            return
        }
        // The grant is reported only when the ad step ends, through
        // GrantedCallbackAdapter.onAdClosed.
        if (module.isEnabled) {
            PermissionHelper.tryShowAd(
                activity,
                GrantedCallbackAdapter(callback),
                showAd
            )
            return
        }
        when {
            // isEnabled is checked first, so a module that is both enabled and active takes the
            // grant path.
            module.isActive -> Toast.makeText(
                activity,
                R.string.fenvaro_msgs_cant_create_console,
                Toast.LENGTH_SHORT
            ).show()

            else -> {
                // A new dialog is built for each denied emission, so repeated denied states each
                // show their own dialog.
                MaterialAlertDialogBuilder(activity, R.style.Theme_Fenvaro_AlertDialog)
                    .setTitle(R.string.fenvaro_error)
                    .setMessage(R.string.fenvaro_error_permissions)
                    .setNegativeButton(R.string.fenvaro_exit, ::onExitClicked)
                    .setPositiveButton(R.string.fenvaro_settings, ::onOpenSettingsClicked)
                    .show()
            }
        }
    }

    /**
     * The unused parameters let this method be passed by reference as a
     * DialogInterface.OnClickListener. It shows the toast and then finishes the activity.
     */
    private fun onExitClicked(dialogInterface: DialogInterface, i: Int) {
        Toast.makeText(
            activity,
            R.string.fenvaro_msgs_cant_create_console,
            Toast.LENGTH_SHORT
        ).show()
        activity.finish()
    }

    private fun onOpenSettingsClicked(dialogInterface: DialogInterface, i: Int) {
        // The package URI points the settings screen at this app's own details page.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)
        )
        // Opens the settings screen as a new task; the activity itself stays open.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    /**
     * Adapts the ad listener to the grant callback, so the grant is reported only when the ad step
     * closes.
     */
    private class GrantedCallbackAdapter(
        private val callback: PermissionHelper.GrantCallback?
    ) : AdFullScreenListener {
        /**
         * Nothing happens when the ad is shown; only the close matters here.
         */
        override fun onAdShown() {}

        override fun onAdClosed() {
            callback?.onGranted()
        }
    }
}
