package app.adaction

/** Told when the user center logs the player out. */
interface UserCenterCallback {
    fun logout()
}
