/*
 * A thin wrapper over android.util.Log. Every short and long alias forwards to one of the level
 * methods. Those methods call toString on msg, so a null message logs as the text "null".
 */
package app.log

import android.util.Log

/**
 * The app's one logger; every module's `AppLog` import points here. A call without a tag logs
 * under [TAG].
 */
object AppLog {
    const val TAG = "AppLog"

    @JvmStatic fun log(msg: Any?) = log(TAG, msg)
    /**
     * Debug level. log, debug and the two-argument d all end here; only d with a throwable calls
     * Log.d itself.
     */
    @JvmStatic fun log(tag: String, msg: Any?) { Log.d(tag, msg.toString()) }
    @JvmStatic fun debug(msg: Any?) = log(TAG, msg)
    @JvmStatic fun debug(tag: String, msg: Any?) = log(tag, msg)
    @JvmStatic fun d(tag: String, msg: Any?) = log(tag, msg)
    @JvmStatic fun d(tag: String, msg: Any?, tr: Throwable?) { Log.d(tag, msg.toString(), tr) }
    @JvmStatic fun verbose(msg: Any?) = verbose(TAG, msg)
    @JvmStatic fun verbose(tag: String, msg: Any?) { Log.v(tag, msg.toString()) }
    @JvmStatic fun info(msg: Any?) = info(TAG, msg)
    @JvmStatic fun info(tag: String, msg: Any?) { Log.i(tag, msg.toString()) }
    @JvmStatic fun i(tag: String, msg: Any?) = info(tag, msg)
    @JvmStatic fun warn(tag: String, msg: Any?) { Log.w(tag, msg.toString()) }
    @JvmStatic fun w(tag: String, msg: Any?) = warn(tag, msg)
    /**
     * The text is the throwable's own message, logged under TAG together with its stack trace.
     */
    @JvmStatic fun error(tr: Throwable?) { Log.e(TAG, tr?.message, tr) }
    @JvmStatic fun error(msg: String) { Log.e(TAG, msg) }
    @JvmStatic @JvmOverloads fun error(tag: String, msg: Any?, tr: Throwable? = null) { Log.e(tag, msg.toString(), tr) }
    @JvmStatic fun e(tag: String, msg: Any?, tr: Throwable?) = error(tag, msg, tr)
}
