package app.audio

/**
 * Hears an export: its progress in whole percent, then its completion, both on the main thread.
 */
interface ExportListener {
    fun onProgress(percentage: Int)

    fun onComplete()
}
