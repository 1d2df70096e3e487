/*
 * Application base that opens the privacy screen with the URL each concrete application supplies
 * through privacyUrl.
 */
package app.ads

import android.app.Activity
import net.fenvaro.android.xmlparser.PrivacyActivity
import net.fenvaro.android.xmlparser.application.AbstractApplication

abstract class AdsPrivacyApplication: AbstractApplication() {

    fun startPrivacyActivity(activity: Activity) {
        PrivacyActivity.start(activity, privacyUrl)
    }


    abstract val privacyUrl: String

}
