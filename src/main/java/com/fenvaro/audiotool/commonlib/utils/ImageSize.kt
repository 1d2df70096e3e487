package com.fenvaro.audiotool.commonlib.utils

/**
 * An image size in pixels.
 */
data class ImageSize(val width: Int, val height: Int)
