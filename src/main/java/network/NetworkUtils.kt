package network

import android.content.Context
import app.media.common.DisplayUtil2

/**
 * Network checks under the names the screens use; both ask whether an active network is available.
 */
object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = DisplayUtil2.isNetworkAvailable(context)

    @JvmStatic
    fun isConnected(context: Context?): Boolean = DisplayUtil2.isNetworkAvailable(context)
}
