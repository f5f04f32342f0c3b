/*
 * Builds a fresh AdController; the companion's lazy instance calls this once.
 */
package app.ads.launch

class AdControllerFactory : Function0<AdController> {
    override fun invoke(): AdController {
        return AdController()
    }

    companion object {
        val INSTANCE = AdControllerFactory()
    }
}
