package com.fenvaro.audiotool.commonlib.utils

import android.util.Log

/**
 * The audio tools' logger. Every level writes to logcat under the given tag; the short names
 * (d, i, w, e, log) and the long ones (debug, info, warn, error, verbose) are the same calls.
 */
object AppLog {

    @JvmStatic
    @JvmOverloads
    fun verbose(tag: String, msg: String, tr: Throwable? = null) {
        Log.v(tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String, msg: String, tr: Throwable? = null) {
        Log.d(tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun info(tag: String, msg: String, tr: Throwable? = null) {
        Log.i(tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, msg: String, tr: Throwable? = null) {
        Log.w(tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, tr: Throwable? = null) {
        Log.e(tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, msg: String, tr: Throwable? = null) = debug(tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, msg: String, tr: Throwable? = null) = info(tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: String, tr: Throwable? = null) = warn(tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, tr: Throwable? = null) = error(tag, msg, tr)

    @JvmStatic
    fun log(tag: String, msg: String) = debug(tag, msg)
}
