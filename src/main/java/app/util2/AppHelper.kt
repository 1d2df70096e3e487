/*
 * Stateless helpers used around app start-up. One checks whether the default locale's country is
 * China. Another builds the consent request parameters for Google's User Messaging Platform. A
 * third checks whether a given activity class is at the top of the most recent task. No state is
 * kept between calls.
 */
package app.util2

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.text.TextUtils
import callback.AdsConfigProvider
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentDebugSettings.DebugGeography
import com.google.android.ump.ConsentRequestParameters
import device.DeviceIdHelper
import java.util.Locale

object AppHelper {

    /**
     * 是否是中国地区
     */
    fun isChinaLocale(context: Context): Boolean {
        val locatecountry = Locale.getDefault().country
        // Relies only on the default locale's country code, so an empty code returns false.
        return TextUtils.equals(locatecountry.uppercase(Locale.getDefault()), "CN")
    }

    /**
     * 创建授权请求参数
     */
    fun buildConsentParams(application: Application): ConsentRequestParameters {
        val builder=ConsentRequestParameters.Builder()
        builder.setTagForUnderAgeOfConsent(false)
        // Only when the Application implements AdsConfigProvider and reports debug does the
        // consent flow behave as if the device were in the EEA, with this device's hashed id added
        // as a test device.
        if (application is AdsConfigProvider && application.isDebug) {
            builder.setConsentDebugSettings(
                ConsentDebugSettings.Builder(application)
                    .setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(DeviceIdHelper.getHashedDeviceId(application))
                    .build()
            )
        }
        return builder.build()
    }

/**
     * activity是否在最上层
     */
    fun isActivityOnTop(context: Context, activityClass: Class<*>): Boolean {
        var isActivityOnTop = false
        try {
            val activityManager: ActivityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Asks for just the most recent task. An empty result or a null top activity throws,
            // which is caught and leaves the answer false.
            val runningTaskInfo = activityManager.getRunningTasks(1)
            val cn = runningTaskInfo[0].topActivity
            isActivityOnTop = cn!!.getClassName() == activityClass.name
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isActivityOnTop
    }
}
