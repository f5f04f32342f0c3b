package ads.image

import android.app.Activity
import app.ads.launch.AdHolder
import app.ads2.AdManagerBase
import com.belnotra.ads.core.conf.AdChannelGameDTO

/**
 * A weighted pool: its items (channel configs, or the values of an A/B switch) are picked by
 * smooth weighted round robin.
 */
class FlowList(items: ArrayList<FlowItem> = ArrayList()) : WeightedPicker(items) {
    val items: MutableList<FlowItem>
        get() = entries

    /**
     * The pool's configs in weighted order, each once; picked one by one as they are taken. One
     * round of picks (the weights' sum) reaches every config of positive weight; the rest follow.
     */
    fun distinctConfigs(): Sequence<AdChannelGameDTO> = sequence {
        val configs = items.mapNotNull { it.value as? AdChannelGameDTO }.toSet()
        val tried = HashSet<Any>()
        repeat(maxOf(items.size, items.sumOf { maxOf(it.weight, 0) })) {
            if (tried.size == configs.size) return@sequence
            val config = pickEntry() as? AdChannelGameDTO ?: return@repeat
            if (tried.add(config)) yield(config)
        }
        for (config in configs) if (tried.add(config)) yield(config)
    }

    /**
     * Loads the native ads of the pool's configs, in weighted order, through the manager and hands
     * each loaded holder to callback. Stops once more loads failed than errorCount allows.
     */
    suspend fun loadAdsTask(callback: (AdHolder) -> Unit, manager: AdManagerBase, activity: Activity, errorCount: Int) {
        var failures = 0
        for (config in distinctConfigs()) {
            val holder = manager.loadOne(activity, config) as? AdHolder
            if (holder != null) callback(holder) else if (++failures > errorCount) return
        }
    }
}
