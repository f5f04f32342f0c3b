package app.ads

import android.app.Activity
import ads.AdLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RewardAdHandler(
    val callback: AdListener,
    val placement: String,
    unused: Double,
    val manager: AdDisplayManager,
    val activity: Activity,
) : AdLoader {

    /**
     * Reports the failure to the listener and the log first, then drops the cached reward ad and
     * cancels its reserved job.
     */
    override fun cancelLoad() {
        callback.onLoadCancelled()

        AdLog.cachedInstance.value
        AdLog.reportFailure(placement)

        manager.clearCache("reward")
        val per = manager.pendingShows["reward"]
        (per as Job?)?.cancel()
    }

    override fun startLoad() {
        val manager = this.manager
        // Acts only when a reward ad is cached. The old job under "reward" is cancelled before the
        // new one replaces it.
        if (manager.hasCachedAd("reward")) {
            val per = manager.pendingShows
            val job = per["reward"] as Job?
            job?.cancel()
            per["reward"] = manager.launch {
                rewardShowCoroutine(manager, activity)
            }
        }
    }

    override fun show() {
        callback.onAdShow()
    }
}
