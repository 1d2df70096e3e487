package mime

object MimeTypes {

    /**
     * Whether mimeType fits pattern, where the pattern's type or subtype may be a star that
     * matches any, so "video/mp4" fits a video pattern with a star subtype.
     */
    @JvmStatic
    fun matches(mimeType: String?, pattern: String): Boolean {
        if (mimeType == null) return false
        val type = mimeType.lowercase().split('/')
        val want = pattern.lowercase().split('/')
        if (type.size != 2 || want.size != 2) return false
        return (want[0] == "*" || want[0] == type[0]) && (want[1] == "*" || want[1] == type[1])
    }
}
