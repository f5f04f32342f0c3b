package app.floating

/** Builds the shared OverlayManager behind OverlayManager.instance. */
object OverlayManagerFactory : () -> OverlayManager {
    override fun invoke(): OverlayManager = OverlayManager()
}
