package com.fenvaro.audiotool.commonlib.utils

import android.os.Build
import java.io.InputStream
import java.io.OutputStream

object StreamUtils {

    /**
     * Copies until the input ends and returns the number of bytes copied. Neither stream is
     * closed here.
     */
    @JvmStatic
    fun copy(input: InputStream, output: OutputStream): Long = input.copyTo(output)
}

/**
 * True from Android Q on, where media files are saved through pending MediaStore rows.
 */
fun isQOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
