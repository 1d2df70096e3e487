package com.fenvaro.audiotool.commonlib.utils

import android.os.Build

/**
 * SDK level checks that pick the media store and permission model.
 */
object AndroidVersionChecks {

    @JvmStatic
    fun isAtLeast(sdk: Int): Boolean = Build.VERSION.SDK_INT >= sdk

    @JvmStatic
    fun isAtLeastQ(): Boolean = isAtLeast(Build.VERSION_CODES.Q)

    /**
     * Q or later: the volume names and the RELATIVE_PATH / ORIENTATION columns exist from Q on.
     */
    @JvmStatic
    fun isAndroidQ(): Boolean = isAtLeastQ()

    /**
     * Scoped storage starts with Q: READ_EXTERNAL_STORAGE alone covers reading shared media.
     */
    @JvmStatic
    fun hasScopedStorage(): Boolean = isAtLeastQ()

    /**
     * READ_MEDIA_IMAGES / AUDIO / VIDEO replace the storage permission from T (33) on.
     */
    @JvmStatic
    fun hasGranularMediaPermissions(): Boolean = isAtLeast(Build.VERSION_CODES.TIRAMISU)
}
