package adaction

import session.UserSession

/** Receives the logged-in session (null when the game center has no account). */
interface SignatureReceiver : SignatureCallback {
    fun onSignature(session: UserSession?)
}
