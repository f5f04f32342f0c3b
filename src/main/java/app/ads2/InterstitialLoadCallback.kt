package app.ads2

import app.ads.launch.AbsAd
import app.ads.launch.AdError
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting load with true when the ad loads and false when loading fails.
 */
class InterstitialLoadCallback(
    private val continuation: CancellableContinuation<Boolean>
) : InterstitialEventListener() {
    override fun onAdLoaded(ad: AbsAd<*>) {
        super.onAdLoaded(ad)

        continuation.resumeSafely(true)
    }

    override fun onAdLoadFailed(ad: AbsAd<*>, adError: AdError) {
        super.onAdLoadFailed(ad, adError)
        ad.placementId
        continuation.resumeSafely(false)
    }
}
