package skip

/** Told when the player skips the login step. */
interface SkipCallback {
    fun onSkip()
}
