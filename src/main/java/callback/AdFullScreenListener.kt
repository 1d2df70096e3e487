/*
 * Told when a full-screen ad appears and when it closes.
 */
package callback

interface AdFullScreenListener {
    fun onAdShown()

    fun onAdClosed()
}
