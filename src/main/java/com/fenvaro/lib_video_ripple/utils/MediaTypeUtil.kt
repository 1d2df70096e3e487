/*
 * Sorts a path into image or video, and local URI or network, using the content resolver's MIME
 * type first and the file extension as the fallback.
 */
package com.fenvaro.lib_video_ripple.utils

import android.content.Context
import android.net.Uri

abstract class MediaTypeUtil {
    enum class Type(var style: Int){
        IMAGE_URI(0),
        IMAGE_NET(1),
        VIDEO_URI(2),
        VIDEO_NET(3),
    }
    companion object{
        private fun getMimeType(context: Context, uri: Uri): String? {
            return context.contentResolver.getType(uri)
        }
        /**
         * Returns null when the context is null or the path is null or empty.
         */
        fun getMediaType(context: Context?, path: String?):Type?{
            if (context == null || path.isNullOrEmpty()) {
                return null
            }
            val uri = Uri.parse(path)
            val mimeType = getMimeType(context,uri)
            // A resolvable URI reporting "video/mp4" returns VIDEO_URI, and one reporting
            // "image/jpeg" returns IMAGE_URI.
            if (mimeType?.startsWith("video/") == true) {
                return Type.VIDEO_URI

            } else if (mimeType?.startsWith("image/") == true) {
                return Type.IMAGE_URI
            } else {
                // "a/b.png" gives IMAGE_NET. "b.jpeg", "B.PNG", or a path with no dot (the whole
                // string is taken as the extension) give VIDEO_NET.
                val extension = path.substringAfterLast(".")
                return if (extension == "png" || extension == "jpg") {
                    Type.IMAGE_NET
                } else {
                    Type.VIDEO_NET
                }
            }
        }
    }
}
