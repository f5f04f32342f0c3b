package app.ads

import android.app.Activity
import ads.AdLoader
import kotlinx.coroutines.launch

class NativeTemplateLoader(
    private val listener: AdListener,
    private val adType:String,
    price:Double,
    private val manager: AdDisplayManager,
    private val activity: Activity
) : AdLoader {

    /**
     * Without a cached template ad nothing happens; otherwise the earlier pending show is
     * cancelled before the new show is stored under the same key.
     */
    override fun startLoad() {
        if (manager.hasCachedAd("nativeTemplate")) {
            manager.pendingShows["nativeTemplate"]?.cancel()
            manager.pendingShows["nativeTemplate"] =
                manager.launch {
                    manager.showNativeTemplateAd(activity, true)
                }
        }
    }

    /**
     * Listener and failure report come first; the cache and pending show are removed last.
     */
    override fun cancelLoad() {
        listener.onLoadCancelled()
        AdLog.cachedInstance.value
        AdLog.reportFailure(adType)
        manager.clearCache("nativeTemplate")
        manager.pendingShows["nativeTemplate"]?.cancel()
    }

    override fun release() {
        listener.onRelease()
    }
}
