package app.ads

import android.app.Activity
import ads.AdLoader
import kotlinx.coroutines.launch

class InterstitialLoader(
    private val listener: AdListener,
    private val adType:String,
    price:Double,
    private val manager: AdDisplayManager,
    private val activity: Activity
) : AdLoader {

    /**
     * Does nothing unless an interstitial is already cached. Any earlier pending show is cancelled
     * first, so each key has at most one pending show.
     */
    override fun startLoad() {
        if (manager.hasCachedAd("inters")) {
            manager.pendingShows["inters"]?.cancel()
            manager.pendingShows["inters"] =
                manager.launch {
                    manager.showInterstitialAd(activity, true)
                }
        }
    }

    /**
     * The listener is told and the failure reported before the cache is cleared and the pending
     * show cancelled.
     */
    override fun cancelLoad() {
        listener.onLoadCancelled()
        AdLog.cachedInstance.value
        AdLog.reportFailure(adType)
        manager.clearCache("inters")
        manager.pendingShows["inters"]?.cancel()
    }

    override fun release() {
        listener.onRelease()
    }
}
