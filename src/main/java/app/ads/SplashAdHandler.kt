package app.ads

import android.app.Activity
import ads.AdLoader
import kotlinx.coroutines.launch

class SplashAdHandler(
    val callback: AdListener,
    val adType: String,
    price: Double,
    val manager: AdDisplayManager,
    val activity: Activity,
) : AdLoader {

    /**
     * Reports the failure to the listener and the log first, then drops the cached splash ad and
     * cancels its pending show.
     */
    override fun cancelLoad() {
        callback.onLoadCancelled()

        AdLog.cachedInstance.value
        AdLog.reportFailure(adType)

        manager.clearCache("splash")
        manager.pendingShows["splash"]?.cancel()
    }

    override fun startLoad() {
        // Acts only when a splash ad is cached. The old job under "splash" is cancelled before the
        // new one replaces it.
        if (manager.hasCachedAd("splash")) {
            val shows = manager.pendingShows
            shows["splash"]?.cancel()
            shows["splash"] = manager.launch {
                splashShowCoroutine(manager, activity)
            }
        }
    }

    override fun show() {
        callback.onAdShow()
    }
}
