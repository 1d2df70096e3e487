package mediasource

/**
 * A source of media rows; callers only use its result callback.
 */
interface MediaSource {

    interface Callback {
        /** The rows the operation handled. */
        fun onSuccess(list: List<*>)

        fun onFail()

        fun onProgress(current: Int, total: Int, success: Long)
    }
}
