package app.ads

/**
 * Per-request listener of the caller that asked for an ad: told when the ad shows, when its load
 * fails and when it is released.
 */
interface AdListener {
    fun onAdShow()

    fun onLoadCancelled()

    fun onRelease()
}
