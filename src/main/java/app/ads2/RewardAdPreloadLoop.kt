/*
 * Loads reward videos one after another for a host activity and adds each one that loads to the
 * activity's list in the owner's loadedAds. It stops early when the load mode says so.
 */
package app.ads2

import android.app.Activity
import com.belnotra.ads.core.conf.AdChannelGameDTO
import ads.image.FlowItem
import ads.image.FlowList
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RewardAdPreloadLoop(
    private val adItems: FlowList,
    private val filter: (Any) -> Boolean,
    private val owner: RewardAdManager,
    private val hostActivity: Activity,
    private val mode: Int,
    private val autoStop: Boolean,
) {
    suspend fun run(): List<FlowItem> {
        val filteredAds = adItems.items.filter { filter(it.value) }
        // Placements that are the activity's current ad, or that are already loaded for it, are
        // skipped.
        val notShown = filteredAds.filter { item ->
            owner.currentAds[hostActivity]?.let {
                it.ad.placementId != (item.value as AdChannelGameDTO).id
            } ?: true
        }
        val notLoaded = notShown.filter {
            owner.loadedAds[hostActivity]?.map { ad -> ad.ad.placementId }
                ?.contains((it.value as AdChannelGameDTO).id) != true
        }
        val loadList = owner.loadedAds.getOrPut(hostActivity) {
            Collections.synchronizedList(mutableListOf())
        }
        for (ad in notLoaded) {
            val adConfig = ad.value as AdChannelGameDTO

            // Building and loading run on Main. The loop itself and its 1 s pauses stay on the
            // caller's dispatcher.
            val slot = withContext(Dispatchers.Main) {
                loadRewardVideo(
                    hostActivity,
                    owner,
                    adConfig
                )
            }
            val success = withContext(Dispatchers.Main) {
                loadRewardAd(slot)
            }

            // && binds before ||, so modes 1 and 2 stop after the first success and mode 3 stops
            // only with autoStop. For example, mode 3 without autoStop tries every item.
            if (success) {
                loadList.add(slot)
                // 按加载模式决定加载成功一个后是否停止
                if (mode == 1 || mode == 2 || mode == 3 && autoStop) return notLoaded
            }
            // The pause follows failures as well as successes that do not stop the loop.
            delay(1000)
        }
        // The result is the candidate list, whether or not its items loaded.
        return notLoaded
    }
}
