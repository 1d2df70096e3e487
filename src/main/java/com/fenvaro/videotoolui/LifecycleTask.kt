package com.fenvaro.videotoolui

import androidx.lifecycle.LifecycleCoroutineScope
import com.fenvaro.videotoolui.PermissionHelper.GrantCallback

/**
 * A [GrantCallback] that runs [execute] through [scope] when one is given, otherwise directly.
 */
abstract class LifecycleTask(
    val scope: LifecycleCoroutineScope?
) : GrantCallback {

    abstract fun execute()
    /**
     * When scope is null, execute runs synchronously inside onGranted, on the thread that
     * delivered the grant.
     */
    override fun onGranted() {
        if (scope != null) {
            scope.launchWhenResumed { execute() }
        } else {
            execute()
        }
    }

}
