package app.ads

import android.app.Activity
import ads.AdLoader
import kotlinx.coroutines.launch

class NativeInterstitialLoader(
    private val listener: AdListener,
    private val adType: String,
    price:Double,
    private val manager: AdDisplayManager,
    private val activity: Activity
) : AdLoader {

    /**
     * Starts a show only when a native interstitial is cached; any older pending show under the
     * same key is cancelled first, so two never run together.
     */
    override fun startLoad() {
        if (manager.hasCachedAd("nativeInters")) {
            manager.pendingShows["nativeInters"]?.cancel()
            manager.pendingShows["nativeInters"] =
                manager.launch {
                    manager.showNativeInterstitialAd(activity, true)
                }
        }
    }

    /**
     * Order kept: listener, failure report, cache clear, then the pending show is cancelled.
     */
    override fun cancelLoad() {
        listener.onLoadCancelled()
        AdLog.cachedInstance.value
        AdLog.reportFailure(adType)
        manager.clearCache("nativeInters")
        manager.pendingShows["nativeInters"]?.cancel()
    }

    override fun release() {
        listener.onRelease()
    }
}
