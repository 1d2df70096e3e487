package com.fenvaro.audiotool.commonlib.utils

/**
 * A video frame size in pixels.
 */
data class Size(val width: Int, val height: Int)
