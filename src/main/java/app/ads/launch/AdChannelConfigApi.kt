package app.ads.launch

import com.belnotra.ads.manager.AdWeightUtils
import com.leyun.cocosplayer.component.GameV2Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** Requests the channel ad config of the config's mode and keeps it; a failed request keeps the old one. */
object AdChannelConfigApi {

    suspend fun requestAndSave(scope: CoroutineScope, activity: GameV2Activity) {
        val manager = AdWeightUtils.getManager()
        scope.async(Dispatchers.IO) { manager.applyNetworkConf(activity.application, manager.resolveMode()) }.await()
    }
}
