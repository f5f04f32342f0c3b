/*
 * Base listener for interstitial ads that turns lifecycle callbacks into logs, statistics and
 * state reports. Every SpaceReporter call is guarded by markEventReported, so each AdEvent goes
 * out at most once per listener instance. Shows and clicks are counted in AdStatsTracker once
 * each, behind their own flags, while LogStore entries are written on every call. Subclasses
 * overriding onAdShowed or onAdClosed keep this reporting only if they call super.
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

abstract class InterstitialEventListener : AdEventListener {
    /**
     * These flags gate only the one-time AdStatsTracker records; SpaceReporter deduplication is
     * tracked separately in reportedEvents.
     */
    var showNotified: Boolean = false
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
        // Logged on every failure, with a fallback type name when adType is null, whereas the
        // AD_ERROR report below goes out only for the first one.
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
        // Returns false exactly once per event key: the first AD_CLICK finds no flag, reads the
        // false default, stores true and returns false so the caller reports; a second AD_CLICK
        // reads true and is skipped.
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
     * 广告被点击时调用（可重写）
     *
     * @param ad 被点击的广告对象
     */
    override fun onAdClicked(ad: Ad) {
        // Logged on each click before any deduplication; the first click throws if adType is null
        // because of the !! below.
        LogStore.getLogger().log("c_Interstitial")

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
     * 广告关闭时调用
     *
     * @param ad 被关闭的广告对象
     */
    open fun onAdClosed(ad: Ad) {
        LogStore.getLogger().log("dm_inters")

        // 广告关闭上报
        val event = AdEvent.AD_CLOSE
        if (!markEventReported(event)) {
            SpaceReporter.instance.reportAdState(AdController.instance.getUserUuid(), event, ad.placementId, ad.adType?.typeName, false)
        }
    }

    /**
     * 广告展示时调用
     *
     * @param ad 展示的广告对象
     */
    open fun onAdShowed(ad: Ad) {
        LogStore.getLogger().log("s_Interstitial")

        // 区分首次通知和重复通知
        if (!showNotified) {
            // 首次通知：记录统计并标记已通知
            showNotified = true
            // 记录广告展示统计（仅首次）
            AdStatsTracker.instance.recordShow(ad.placementId, ad.adType!!.typeName)
        }
        // 广告展示上报
        val event = AdEvent.AD_SHOW
        if (!markEventReported(event)) {
            SpaceReporter.instance.reportAdState(AdController.instance.getUserUuid(), event, ad.placementId, ad.adType?.typeName, false)
        }
    }
}
