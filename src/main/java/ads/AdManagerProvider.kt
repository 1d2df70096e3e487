package ads

import cutter.CutterHost

/**
 * Holds the cutter's host. Until the app registers one, there is no ad manager and the cutter
 * screens skip every ad and host call.
 */
class AdManagerProvider private constructor() {
    var host: CutterHost? = null
        private set
    private var adManager: AdManager? = null

    fun register(host: CutterHost) {
        this.host = host
        adManager = AdManager(host)
    }

    fun getAdManager(): AdManager? = adManager

    companion object {
        private val instance = AdManagerProvider()

        @JvmStatic
        fun getInstance(): AdManagerProvider = instance
    }
}
