package app.ads.launch

import com.belnotra.ads.manager.AdWeightUtils
import com.leyun.cocosplayer.component.GameV2Activity
import kotlinx.coroutines.CoroutineScope

/**
 * The game activity's channel config step (AdLaunchTask kind 0). The SDK start-up requests the ad
 * space config once, after the user type check, and keeps it; this step then hands the config's
 * channel list to the list loads of each format (AdLoadAction kind 0).
 */
object AdChannelConfigApi {

    suspend fun loadChannelAds(scope: CoroutineScope, activity: GameV2Activity) {
        AdLoadAction(activity, 0).invoke(AdWeightUtils.getManager().channels)
    }
}
