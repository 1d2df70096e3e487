/*
 * A main-looper Handler that holds its target only weakly, so queued messages do not keep it
 * alive. Subclasses override onMessage, which is skipped once the target has been collected.
 */
package app.util4

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

open class WeakMessageHandler(ref: Any?) :
    Handler(
        Looper.getMainLooper()
    ) {
    private val ref: WeakReference<Any>

    init {
        this.ref = WeakReference(ref)
    }

    open fun onMessage(ref: Any?, msg: Message) {}

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val ref: Any? = ref.get()
        if (ref != null) {
            onMessage(ref, msg)
        }
    }
}
