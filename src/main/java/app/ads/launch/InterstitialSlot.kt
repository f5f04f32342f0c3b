package app.ads.launch

import api.InterstitialAd

/**
 * One interstitial ad: the facade it reports against and the platform ad in ad.
 */
class InterstitialSlot : AdFacade(), InterstitialAdOwner {
    lateinit var ad: InterstitialAd

    override fun target() = if (::ad.isInitialized) ad else null

    fun startLoad() = ad.load()

    fun show() = ad.show()
}
