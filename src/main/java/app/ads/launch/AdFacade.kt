package app.ads.launch

import api.PlatformAdApi

/**
 * An owner facade over a platform ad: as an Ad it answers for the platform ad it holds.
 */
abstract class AdFacade : Ad {
    protected abstract fun target(): PlatformAdApi?

    override fun getPlacementId(): String = target()?.placementId ?: ""

    override fun getAdType(): AdType? = target()?.adType

    override fun checkReady(): Boolean = target()?.isReady() ?: false

    override fun getAdModel(): AdState? = target()?.adModel
}
