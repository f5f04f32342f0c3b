package app.floating

/** Builds the shared OverlayManager behind OverlayManager.EMPTY_LIST. */
object FloatIconFactory : () -> OverlayManager {
    override fun invoke(): OverlayManager = OverlayManager()
}
