package session

/** The game center session of a logged-in user. */
class UserSession(val sessionId: String, val uid: String)
