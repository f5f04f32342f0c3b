/*
 * One Function1 whose kind decides how captured and arg are cast and used, so a mismatched type
 * fails with ClassCastException. Kind 4 adds a weight pair to a FlowList, 3 cuts a substring, 2
 * calls an index-and-value predicate, 1 runs a no-argument lambda and 0 starts every ad loader.
 * Any other kind turns arg into text.
 */
package app.ads.launch

import android.app.Activity
import app.ads2.ChannelListLoadCoroutine
import app.ads2.InterstitialListLoadCoroutine
import app.ads2.InterstitialManager
import app.ads2.NativeAdLoader
import app.ads2.NativeAdManager
import app.ads2.NativeListLoadCoroutine
import app.ads2.NativeManagerListLoadCoroutine
import app.ads2.RewardAdManager
import app.ads2.RewardListLoadCoroutine
import app.ads2.scopeBlock
import app.util.AppUtils
import com.belnotra.ads.manager.AdConfigManager
import com.belnotra.ads.manager.AdWeightUtils
import ads.image.FlowList
import ads.image.FlowItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 按 kind 分派的单参数回调，
 * 不同 kind 对应不同的处理逻辑。
 */
class AdLoadAction(
    val captured: Any?,
    val kind: Int,
    ) : kotlin.Function1<Any?, Any?> {

    /**
     * Pairs the lambda with kind 1, whose branch ignores arg.
     */
    constructor(action: () -> Any?) : this(action, 1)

    override fun invoke(arg: Any?): Any? = when (kind) {
        4 -> run {
            val builder = arg as FlowList
            val manager = captured as AdConfigManager
            // A missing control makes the !! throw, which the catch below turns into 0.
            val control = manager.findControl("a_s_a_w_s")
            // 权重限制在 0..100 之间，解析失败按 0 处理
            val raw = try { control!!.value.toInt().coerceAtMost(100).coerceAtLeast(0) } catch (_: Throwable) { 0 }
            // The two items always sum to 100, and raw goes to the true entry. For example, 30
            // yields (30, true) and (70, false).
            builder.items.add(FlowItem(raw, true))
            builder.items.add(FlowItem(100 - raw, false))
            Unit
        }
        3 -> run {
            val range = arg as IntRange
            val label = captured as String
            // Both ends of the range are included, so "banner" with 1..3 gives "ann". A range
            // outside the string throws.
            label.substring(range)
        }
        2 -> run {
            // Takes an IndexedValue, as produced by withIndex, and splits it into the predicate's
            // two arguments.
            val tagged = arg as IndexedValue<*>
            (captured as (Int, Any?) -> Boolean).invoke(tagged.index, tagged.value)
        }
        1 -> run {
            (captured as () -> Any?).invoke()
        }
        0 -> run {
            val channels = arg as List<*>
            val activity = captured as Activity
            // 在 IO 线程中并行加载各类广告
            val bannerManager = AppUtils.getBannerAdManager()
            // Each manager gets its own IO coroutine over the same activity and channel list, with
            // null as the last argument.
            bannerManager.launch(Dispatchers.IO, block = scopeBlock(ChannelListLoadCoroutine(bannerManager, activity, channels, null)))
            val interstitials = InterstitialManager.instance
            interstitials.launch(Dispatchers.IO, block = scopeBlock(InterstitialListLoadCoroutine(interstitials, activity, channels, null)))
            // "ariit" is read with -1L as its default. The value is stored before startAutoShow is
            // called.
            interstitials.autoShowInterval.set(AdWeightUtils.getManager()
                .getLongOrRandom("ariit", -1L))

            val nativeManager = NativeAdManager.instance
            nativeManager.launch(Dispatchers.IO, block = scopeBlock(NativeManagerListLoadCoroutine(nativeManager, activity, channels, null)))
            val rewardManager = RewardAdManager.instance.value
            rewardManager.launch(Dispatchers.IO, block = scopeBlock(RewardListLoadCoroutine(rewardManager, activity, channels, null)))
            val nativeLoader = NativeAdLoader.instance.value
            nativeLoader.launch(Dispatchers.IO, block = scopeBlock(NativeListLoadCoroutine(nativeLoader, activity, channels, null)))
            // launch returns without waiting, so startAutoShow runs at once on the calling thread,
            // alongside the IO loads started above.
            interstitials.startAutoShow(activity)
            Unit
        }
        else -> run {
            // Checking identity first avoids recursing when a collection holds itself. A null arg
            // prints as "null".
            if (arg === captured) "(this Collection)" else arg.toString()
        }
    } }
