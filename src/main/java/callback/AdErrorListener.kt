package callback

/**
 * Follows a full-screen ad through showing and closing, or its failure to show.
 */
interface AdErrorListener {
    fun onError(errorMsg: String) {
    }

    fun onAdShown()

    fun onAdClosed()
}
