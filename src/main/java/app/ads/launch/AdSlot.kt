package app.ads.launch

import api.RewardVideoAd

/**
 * One reward video ad: the facade it reports against and the platform ad in ad.
 */
class AdSlot : AdFacade(), RewardAdOwner {
    lateinit var ad: RewardVideoAd

    override fun target() = if (::ad.isInitialized) ad else null

    fun startLoad() = ad.load()

    fun show() = ad.show()
}
