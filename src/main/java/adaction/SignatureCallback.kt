package adaction

/** What the game gives MiUserCenter.getUserSignature; it receives the session as a SignatureReceiver. */
interface SignatureCallback
