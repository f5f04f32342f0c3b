package app.ads.launch

import api.SplashAd

/**
 * Facade of a splash ad: the platform's splash ad goes in ad once created.
 */
class SplashAdHolder : AdFacade() {
    @JvmField
    var ad: SplashAd? = null

    override fun target() = ad
}
