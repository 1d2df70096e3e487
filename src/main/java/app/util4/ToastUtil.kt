/*
 * Shows short toasts from any thread. showToast posts to the main looper when called off it, while
 * showToastNow shows on the calling thread. A null context makes every variant do nothing.
 */
package app.util4

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtil {

    private fun runOnMain(r: Runnable) {
        // On the main thread the toast runs inline; otherwise it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run()
        } else {
            Handler(Looper.getMainLooper()).post(r)
        }
    }

    @JvmStatic
    fun showToast(context: Context?, textId: Int) {
        runOnMain(Runnable { showToastNow(context, textId) })
    }

    @JvmStatic
    fun showToast(context: Context?, textId: CharSequence?) {
        runOnMain(Runnable { showToastNow(context, textId) })
    }

    @JvmStatic
    fun showToastNow(context: Context?, textId: Int) {
        if (context != null) {
            Toast.makeText(context, textId, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun showToastNow(context: Context?, textId: CharSequence?) {
        if (context != null) {
            Toast.makeText(context, textId, Toast.LENGTH_SHORT).show()
        }
    }


}
