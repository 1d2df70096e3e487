package controller

/**
 * A loaded ad, held until it is released.
 */
interface AdController {
    fun release()
}
