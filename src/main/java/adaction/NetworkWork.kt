package adaction

/** The game's login callback: whether the user is logged in. */
interface NetworkWork {
    fun onLoginResult(success: Boolean)
}
