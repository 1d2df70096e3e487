package listener

/** Told when a flow (such as an ad) has finished, so the caller can go on. */
interface OnCompleteListener {
    fun onComplete()
}
