/*
 * Receives banner load results for AdTypeDispatcher and ties them to owner's banner state. A load
 * restarts the owner-scoped banner show job, and a cancel reports the failure, clears the cached
 * banner and stops that job.
 */
package app.ads

import android.app.Activity
import ads.AdLoader
import kotlinx.coroutines.launch

 /** 横幅广告：展示回调、刷新与释放。 */
class BannerAdHandler(
    private val callback:  AdListener,
    private val adType:    String,
    price:                 Double,
    private val owner:     AdDisplayManager,
    private val activity:  Activity
) : AdLoader {

    override fun show() {
        callback.onAdShow()
    }

    override fun startLoad() {
        // 满足条件时取消旧任务并重新启动横幅展示任务
        if (owner.hasCachedAd("banner")) {
            val refreshJob = owner.refreshJob
            // The old job is cancelled first so that the replaced job does not keep running
            // alongside the new one.
            refreshJob["banner"]?.cancel()
            refreshJob["banner"] = owner.launch(block = ShowBannerCoroutine(owner, activity))
        }
    }

    override fun cancelLoad() {
        callback.onLoadCancelled()
        AdLog.cachedInstance.value
        AdLog.reportFailure(adType)
        owner.clearCache("banner")
        // 取消横幅刷新任务
        owner.refreshJob["banner"]?.cancel()
    }
}
