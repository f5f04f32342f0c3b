package app.ads2

import android.app.Activity
import ads.image.FlowList
import app.ads.launch.Ad
import app.ads.launch.AdType
import app.ads.launch.InterstitialSlot
import kotlinx.coroutines.CoroutineScope

/**
 * Shows one interstitial on the main thread: loaded when it is a loaded slot, else the first config
 * of the pool (of requestedType, when given) that loads. The callback hears onAdShown when it
 * shows, onFailed when nothing loads.
 */
class MainShowTask(
    private val manager: InterstitialManager,
    private val pool: FlowList,
    private val requestedType: AdType?,
    private val loaded: Any?,
    private val activity: Activity,
    private val callback: AdShowCallback?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val slot = loaded as? InterstitialSlot ?: manager.loadFrom(activity, pool, requestedType) as? InterstitialSlot
        if (slot == null) {
            callback?.onFailed()
            return
        }
        manager.showSlot(slot, callback)
    }
}
