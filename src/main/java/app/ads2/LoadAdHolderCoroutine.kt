/*
 * Suspends until one AdHolder finishes loading and resumes with whether it succeeded. A placement
 * in cooldown resumes false at once without loading. Otherwise a ContinuationAdListener is
 * installed on the ad model before the load is reported and started, so the load result comes back
 * to this continuation.
 */
package app.ads2

import ad.report.AdEvent
import ad.report.SpaceReporter
import app.SystemUtils
import app.ads.launch.AdController
import app.ads.launch.AdHolder
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 异步加载广告的挂起函数。
 *
 * @param holder 广告持有者，用于处理广告相关逻辑。
 * @return Boolean 表示广告是否加载成功。
 */
suspend fun loadAdHolder(holder: AdHolder): Boolean = suspendCancellableCoroutine { continuation ->
    // 获取广告对象
    holder.also {
        val ad = it.ad
        // 检查广告是否当前处于冷却状态
        if (AdController.instance.isInCooldown(ad.adType, ad.placementId, false)) {
            SystemUtils.resumeSafely(continuation, false) // 广告仍在冷却期，取消加载
            return@suspendCancellableCoroutine
        }

        // 设置监听，用来接收广告加载结果
        ad.adModel.listener.value = ContinuationAdListener(continuation)

        // 上报广告加载事件
        SpaceReporter.instance.reportAdState(AdController.instance.getUserUuid(), AdEvent.AD_LOAD, ad.placementId, ad.adType?.typeName, false)

        // 开始广告加载
        it.startLoad()
    }
}
