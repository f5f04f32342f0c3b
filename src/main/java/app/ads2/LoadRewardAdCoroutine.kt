/*
 * Suspends until one reward slot finishes loading and returns whether it loaded. An ad still in
 * cooldown gives false at once, and nothing is reported or loaded.
 */
package app.ads2

import app.SystemUtils
import app.ads.launch.AdController
import app.ads.launch.AdSlot
import ad.report.AdEvent
import ad.report.SpaceReporter
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun loadRewardAd(slot: AdSlot): Boolean =
    suspendCancellableCoroutine { continuation ->
        val ad = slot.ad
        if (AdController.instance.isInCooldown(ad.adType, ad.placementId, updateTime = false)) {
            SystemUtils.resumeSafely(continuation, false)
            return@suspendCancellableCoroutine
        }
        // The callback goes on the ad's listener before startLoad, so the load's outcome resumes
        // this continuation.
        ad.adModel.listener.value = RewardLoadCallback(continuation)
        SpaceReporter.instance.reportAdState(AdController.instance.getUserUuid(), AdEvent.AD_LOAD, ad.placementId, ad.adType?.typeName, false)
        slot.startLoad()
    }
