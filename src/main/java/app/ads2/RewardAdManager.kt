package app.ads2

import android.app.Activity
import app.ads.launch.AdShowListener
import app.ads.launch.AdSlot
import app.ads.launch.AdType
import com.belnotra.ads.manager.AdWeightUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RewardAdManager : AdManagerBase() {


    companion object {
        /**
         * One shared instance, created on first access under a lock.
         */
        val handler = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RewardAdManager() }
    }

    val adType: AdType = AdType.P_VIDEO

    override fun mainType(): AdType {
        return adType
    }

    // 已加载但未显示的广告
    val loadedAds = ConcurrentHashMap<Activity, MutableList<AdSlot>>()
    // 是否正在加载中
    val loading = AtomicBoolean(false)

    override fun supportedTypes(): Array<AdType> = arrayOf(AdType.REWARD_VIDEO_AD)

    override suspend fun preload(activity: Activity) {
        // Passes autoStop false, so in mode 3 loading continues after a success.
        preloadInternal(activity, false, AdFilters.accept)
    }

    suspend fun show(activity: Activity, listener: AdShowListener?) {
        // Minimum gap between shows, in milliseconds, from "srit", default 1000.
        val interval = AdWeightUtils.instance().getLong("srit", 1000L)
        // 距上次展示未满间隔时直接回调
        if (System.currentTimeMillis() - lastShowTime.get() < interval) {
            listener?.onAdUnavailable()
            return
        }
        prepare()
        // An empty list triggers one reload. If it is still empty and the fallback is null or
        // empty, the listener gets onAdUnavailable.
        val adItems = flowItems.takeIf { it.items.size > 0 } ?: run {
            reloadItems(true)
            if (flowItems.items.size == 0) {
                // 主列表为空时改用备用列表
                fallbackItems?.takeIf { it.items.size > 0 } ?: run {
                    listener?.onAdUnavailable()
                    return
                }
            } else {
                flowItems
            }
        }
        withContext(Dispatchers.Main) {
            showFrom(activity, adItems, listener)
        }
    }

    suspend fun preloadInternal(
        hostActivity: Activity,
        autoStop: Boolean,
        filter: (Any) -> Boolean
    ) {
        val mode = AdWeightUtils.instance().rewardLoadMode()
        // Preloading is skipped entirely when "rewardPLS" is disabled.
        if (!AdWeightUtils.instance().isEnabled("rewardPLS")) return
        prepare()
        val adItems = flowItems.takeIf { it.items.size > 0 } ?: run {
            reloadItems(true)
            if (flowItems.items.size == 0) return
            flowItems
        }
        // The loop runs on IO, and each load inside it switches to Main.
        withContext(Dispatchers.IO) {
            RewardAdPreloadLoop(adItems, filter, this@RewardAdManager, hostActivity, mode, autoStop).run()
        }
    }

}
