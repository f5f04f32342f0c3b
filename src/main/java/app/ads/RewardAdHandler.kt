package app.ads

import android.app.Activity
import ads.AdLoader
import kotlinx.coroutines.launch

class RewardAdHandler(
    val callback: AdListener,
    val adType: String,
    price: Double,
    val manager: AdDisplayManager,
    val activity: Activity,
) : AdLoader {

    /**
     * Reports the failure to the listener and the log first, then drops the cached reward ad and
     * cancels its pending show.
     */
    override fun cancelLoad() {
        callback.onLoadCancelled()

        AdLog.cachedInstance.value
        AdLog.reportFailure(adType)

        manager.clearCache("reward")
        manager.pendingShows["reward"]?.cancel()
    }

    override fun startLoad() {
        // Acts only when a reward ad is cached. The old job under "reward" is cancelled before the
        // new one replaces it.
        if (manager.hasCachedAd("reward")) {
            val shows = manager.pendingShows
            shows["reward"]?.cancel()
            shows["reward"] = manager.launch {
                rewardShowCoroutine(manager, activity)
            }
        }
    }

    override fun show() {
        callback.onAdShow()
    }
}
