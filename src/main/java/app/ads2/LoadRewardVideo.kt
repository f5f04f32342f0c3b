package app.ads2

import android.app.Activity
import app.ads.launch.AdSlot
import com.belnotra.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Builds the reward video of one config on the main thread (RewardVideoLoadCoroutine's body). */
suspend fun loadRewardVideo(activity: Activity, owner: RewardAdManager, config: AdChannelGameDTO): AdSlot =
    withContext(Dispatchers.Main, scopeBlock<AdSlot>(RewardVideoLoadCoroutine(activity, owner, config, null)))
