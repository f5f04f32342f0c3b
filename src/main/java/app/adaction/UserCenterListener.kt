package app.adaction

/** Takes the user center's anti-addiction switch answer (an AddictedSwitchResult, or null). */
interface UserCenterListener {
    fun onSwitchResult(payload: Any?)
}
