package adaction

/** Receives the user's nickname ("def" when there is none). */
interface UserInfoCallback {
    fun onUserInfo(nickname: String)
}
