package hashing

import java.security.MessageDigest

/**
 * Names a downloaded file after its URL: the MD5 of the URL in hex, so one URL always maps to one
 * file name.
 */
object UrlHasher {
    fun hash(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
}
