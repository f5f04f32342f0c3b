package app.ads.launch

import api.SelfRenderAd

/**
 * Facade of a self-render ad view: the platform's self-render ad goes in api once created.
 */
class ApiHolder : AdFacade(), SelfRenderAdOwner {
    @JvmField
    var api: SelfRenderAd? = null

    override fun target() = api

    /**
     * A self-render ad keeps nothing running while its view is paused.
     */
    fun pause() {}

    fun destroy() {
        api?.destroy()
    }
}
