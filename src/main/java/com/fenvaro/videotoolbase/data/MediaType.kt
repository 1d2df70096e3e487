package com.fenvaro.videotoolbase.data

import androidx.annotation.IntDef

/**
 * The media kinds that MediaHelper queries.
 */
@IntDef(MediaType.TYPE_VIDEO, MediaType.TYPE_AUDIO, MediaType.TYPE_IMAGE)
@Retention(AnnotationRetention.SOURCE)
annotation class MediaType {
    companion object {
        const val TYPE_VIDEO = 0
        const val TYPE_AUDIO = 1
        const val TYPE_IMAGE = 2
    }
}
