/*
 * Uses AndroidX App Startup to attach the open tracker's callbacks to the Application.
 */
package net.fenvaro.android.collect

import android.app.Application
import android.content.Context
import androidx.startup.Initializer

class CollectOpenInit : Initializer<Unit> {

    override fun create(context: Context) {
        registerLifecycleCallbacks(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf()

    /**
     * If the context is not an Application, nothing is registered.
     */
    fun registerLifecycleCallbacks(context: Context) {
        (context as? Application)?.registerActivityLifecycleCallbacks(ActivityOpenTracker.lifecycleCallbacks)
    }
}
