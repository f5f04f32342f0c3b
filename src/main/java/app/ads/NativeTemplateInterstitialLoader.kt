/*
 * Ties a cached native template interstitial in the manager to the AdLoader lifecycle. startLoad
 * launches the show as a coroutine in the manager and keeps it in pendingShows. cancelLoad reports
 * the failure, clears the cache and cancels that coroutine. release only notifies the listener.
 */
package app.ads

import android.app.Activity
import ads.AdLoader
import kotlinx.coroutines.launch

class NativeTemplateInterstitialLoader(
    private val listener: AdListener,
    private val adType:String,
    price:Double,
    private val manager: AdDisplayManager,
    private val activity: Activity
) : AdLoader {

    /**
     * Shows only an already cached template interstitial; cancelling the prior pending show first
     * keeps one pending show per key.
     */
    override fun startLoad() {
        if (manager.hasCachedAd("nativeTemplateInters")) {
            manager.pendingShows["nativeTemplateInters"]?.cancel()
            manager.pendingShows["nativeTemplateInters"] =
                manager.launch {
                    manager.showNativeTemplateInterstitialAd(activity, true)
                }
        }
    }

    override fun cancelLoad() {
        listener.onLoadCancelled()
        AdLog.cachedInstance.value
        AdLog.reportFailure(adType)
        manager.clearCache("nativeTemplateInters")
        // The show that startLoad stored is stopped here, and the null-safe call covers a key that
        // was never set.
        manager.pendingShows["nativeTemplateInters"]?.cancel()
    }

    override fun release() {
        listener.onRelease()
    }
}
