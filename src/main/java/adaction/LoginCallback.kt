package adaction

/** The game's login callback: whether the user is logged in. */
interface LoginCallback {
    fun onLoginResult(success: Boolean)
}
