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
    itervFlow: Ref.LongRef,
    itvlAdPolicy: AdController,
    itvlCtx: Activity,
    itvlAdItemCfg: ShowConfig,
    it容Callback: AdLoadCallback,
) {
    // Waits for element milliseconds; the suspension is cancellable.
    delay(itervFlow.element)
    val itvlPolicyMgr = AdWeightUtils.getManager()
    // A missing or non-numeric control counts as 0, and negatives are clamped to 0. Either way the
    // plain callback path below is taken.
    val howMuch = runCatching { itvlPolicyMgr.findControl("smiadc")!!.value.toInt() }
        .getOrDefault(0).coerceAtLeast(0)
    if (howMuch > 0) run {
        // Depth is the count minus one, so 3 gives three show tasks in total when each one loads.
        // Both 0 and 1 give a single task.
        val itvlChain = AdChainCallback(it容Callback, howMuch - 1, itvlAdPolicy, itvlCtx, itvlAdItemCfg)
        val itvlFloatLiveData = InterstitialManager.instance
        itvlFloatLiveData.launch(block = AdShowTask(itvlFloatLiveData, itvlCtx, itvlAdItemCfg, itvlChain))
    } else run {
        val itvlFloatMgr = InterstitialManager.instance
        itvlFloatMgr.launch(block = AdShowTask(itvlFloatMgr, itvlCtx, itvlAdItemCfg, it容Callback))
    }
}
