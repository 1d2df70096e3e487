package source

import android.content.Context

/**
 * One ad source. manager(type) gives its engine for an ad type (banner, interstitial, native,
 * app-open), or null when the source has none.
 */
interface ModuleInstance {
    fun id(): Int

    fun initialize(context: Context)

    fun manager(type: Int): Any?

    fun excludedActivities(): List<Class<*>>

    fun reset()
}
