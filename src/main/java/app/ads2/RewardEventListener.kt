/*
 * Base listener for rewarded ads that turns lifecycle callbacks into logs, statistics and state
 * reports. Every SpaceReporter call is guarded by markEventReported, so each AdEvent goes out at
 * most once per listener instance. A click is counted in AdStatsTracker once, behind
 * clickNotified, and onAdClicked is final so subclasses cannot bypass that. Load failures and show
 * failures share AD_ERROR, so whichever happens first is the only one reported.
 */
package app.ads2

import ad.report.AdEvent
import ads.image.EventFlags
import ad.report.SpaceReporter
import app.ads.launch.Ad
import app.ads.launch.AdController
import app.ads2.error.AdError
import app.ads2.listener.AdEventListener
import log.LogStore

abstract class RewardEventListener : AdEventListener {
    /**
     * 标记激励广告是否已经通知过展示事件
     */
    var showNotified: Boolean = false
    /**
     * 标记激励广告是否已经通知过点击事件
     * 默认值为 `false`，表示尚未通知点击事件。当通知后，它会被设置为 `true`，避免多次触发。
     */
    var clickNotified: Boolean = false

    /**
     * 防止重复上报的事件记录（使用 EventFlags 管理 true/false 状态）
     */
    val reportedEvents = EventFlags()

    /**
     * 当广告加载成功时调用
     *
     * @param ad 加载的广告对象
     */
    override fun onAdLoaded(ad: Ad) {
        // 广告加载成功上报
        val event = AdEvent.AD_LOAD_SUCCESS
        if (!markEventReported(event)) {
            SpaceReporter.instance.reportAdState(AdController.instance.getUserUuid(), event, ad.placementId, ad.adType?.typeName, false)
        }
    }

    /**
     * 当广告加载失败时调用
     *
     * @param ad 加载失败的广告对象
     * @param adError 广告加载错误信息
     */
    override fun onAdLoadFailed(ad: Ad, adError: AdError) {
        // Logged on every load failure, with a fallback type name when adType is null, even when
        // the AD_ERROR report below is skipped.
        LogStore.getInstance().reportAdError(adError.code, ad.adType?.typeName ?: "errorAdType", adError.platformCode, adError.message, adError.platformMessage)

        // 广告加载错误上报
        val event = AdEvent.AD_ERROR
        if (!markEventReported(event)) {
            SpaceReporter.instance.reportAdState(AdController.instance.getUserUuid(), event, ad.placementId, ad.adType?.typeName, false)
        }
    }

    /**
     * 尝试标记事件并检查是否已经上报过
     * @return true 表示事件已经上报过（本次不再处理），false 表示这是第一次上报（本次可以处理）
     */
    fun markEventReported(event: AdEvent): Boolean {
        // Example: the first AD_CLOSE reads the false default, stores true and returns false so
        // the caller reports; any later AD_CLOSE reads true and returns true.
        val eventKey = event.key
        return if (!reportedEvents.getOrDefault(false, eventKey)) {
            // 第一次访问，标记为已上报并返回 false（本次可以处理）
            reportedEvents.put(eventKey, true)
            false
        } else {
            // 已经上报过，返回 true（本次不再处理）
            true
        }
    }

    /**
     * 广告被点击时调用
     *
     * @param ad 被点击的广告对象
     */
    final override fun onAdClicked(ad: Ad) {
        // Logged on every click; the first click throws if adType is null because of the !! below.
        LogStore.getLogger().log("c_reward")

        // 区分首次通知和重复通知
        if (!clickNotified) {
            // 首次通知：标记已通知
            clickNotified = true
            // 记录广告点击
            AdStatsTracker.instance.recordClick(ad.placementId, ad.adType!!.typeName)
        }

        // 广告点击上报
        val event = AdEvent.AD_CLICK
        if (!markEventReported(event)) {
            SpaceReporter.instance.reportAdState(AdController.instance.getUserUuid(), event, ad.placementId, ad.adType?.typeName, false)
        }
    }

    /**
     * 观看完激励广告，用户应该得到的奖励
     *
     * @param ad 播放的激励广告对象
     */
    open fun onAdRewarded(ad: Ad) {
        // Only logs; crediting the reward is left to overrides.
        LogStore.getLogger().log("earn_reward")
    }

    /**
     * 广告关闭时调用
     *
     * @param ad 被关闭的广告对象
     */
    open fun onAdClosed(ad: Ad) {
        // 广告关闭上报
        val event = AdEvent.AD_CLOSE
        if (!markEventReported(event)) {
            SpaceReporter.instance.reportAdState(AdController.instance.getUserUuid(), event, ad.placementId, ad.adType?.typeName, false)
        }
    }

    /**
     * 当广告展示失败时调用
     *
     * @param ad 展示失败的广告对象
     * @param adError 展示失败原因
     */
    open fun onAdFailedToShow(ad: Ad, adError: AdError) {
        // 广告展示失败上报
        val event = AdEvent.AD_ERROR
        // If onAdLoadFailed already reported AD_ERROR for this instance, this show failure is not
        // reported again.
        if (!markEventReported(event)) {
            SpaceReporter.instance.reportAdState(AdController.instance.getUserUuid(), event, ad.placementId, ad.adType?.typeName, false)
        }
    }
}
