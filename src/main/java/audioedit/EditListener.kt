package audioedit

/**
 * Reports one audio edit job. Exactly one of onSuccess, onSimpleFailure and onCancel ends it;
 * onProgress (0..1) may come before.
 */
interface EditListener {
    fun onSimpleFailure()

    fun onProgress(progress: Float)

    fun onCancel()

    fun onSuccess()
}
