package app.ads

import android.app.Activity
import ads.AdLoader
import kotlinx.coroutines.launch

class NativeLoader(
    private val listener: AdListener,
    private val adType:String,
    price:Double,
    private val manager: AdDisplayManager,
    private val activity: Activity
) : AdLoader {

    /**
     * Only shows an already cached native ad; the previous pending show for this key is cancelled
     * before the new one replaces it.
     */
    override fun startLoad() {
        if (manager.hasCachedAd("native")) {
            manager.pendingShows["native"]?.cancel()
            manager.pendingShows["native"] =
                manager.launch {
                    manager.showNativeAd(activity, true)
                }
        }
    }

    /**
     * Notifies, reports, then drops the cached ad and its pending show.
     */
    override fun cancelLoad() {
        listener.onLoadCancelled()
        AdLog.cachedInstance.value
        AdLog.reportFailure(adType)
        manager.clearCache("native")
        manager.pendingShows["native"]?.cancel()
    }

    override fun release() {
        listener.onRelease()
    }
}
