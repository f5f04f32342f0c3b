/*
 * Reports how an interstitial load ends to a suspended caller. After the base listener handles the
 * event, a loaded ad resumes the continuation with true and a failed load resumes it with false.
 */
package app.ads2

import app.SystemUtils
import app.ads.launch.Ad
import app.ads2.error.AdError
import kotlinx.coroutines.CancellableContinuation

class InterstitialLoadCallback(
    private val continuation: CancellableContinuation<Boolean>
) : InterstitialEventListener() {
    override fun onAdLoaded(ad: Ad) {
        super.onAdLoaded(ad)

        SystemUtils.resumeSafely(continuation, true)
    }

    override fun onAdLoadFailed(ad: Ad, adError: AdError) {
        super.onAdLoadFailed(ad, adError)
        ad.placementId
        SystemUtils.resumeSafely(continuation, false)
    }
}
