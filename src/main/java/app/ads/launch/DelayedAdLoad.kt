/*
 * Suspends for the given delay, reads a repeat count from control "smiadc" and schedules one
 * interstitial show. When that count is positive, the callback is wrapped in AdChainCallback so
 * later loads trigger more shows.
 */
package app.ads.launch

import android.app.Activity
import app.ads2.AdLoadCallback
import app.ads2.AdShowTask
import app.ads2.InterstitialManager
import com.belnotra.ads.manager.AdWeightUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 调度后广告加载
 *
 * 延迟指定时间后执行广告加载，
 * 支持链式回调模式。
 */
suspend fun delayedAdLoad(
    delayMs: Ref.LongRef,
    controller: AdController,
    activity: Activity,
    config: ShowConfig,
    callback: AdLoadCallback,
) {
    // Waits for delayMs.element milliseconds; the suspension is cancellable.
    delay(delayMs.element)
    // A missing control or a non-numeric value gives 0, and negatives clamp to 0. A count of 3
    // makes a depth-2 chain, which means three shows in all.
    val count = runCatching { AdWeightUtils.getManager().findControl("smiadc")!!.value.toInt() }
        .getOrDefault(0).coerceAtLeast(0)
    if (count > 0) {
        val chain = AdChainCallback(callback, count - 1, controller, activity, config)
        val manager = InterstitialManager.instance
        manager.launch(block = AdShowTask(manager, activity, config, chain))
    } else {
        // With a count of 0 the callback goes in unwrapped, so only one show is scheduled.
        val manager = InterstitialManager.instance
        manager.launch(block = AdShowTask(manager, activity, config, callback))
    }
}
