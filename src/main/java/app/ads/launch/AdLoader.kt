package app.ads.launch

import android.app.Activity
import app.ads2.AdLoadCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** Loads and shows an interstitial of a type, repeated "smiadc" times (see delayedAdLoad). */
object AdLoader {

    @JvmStatic
    fun loadAd(activity: Activity, adType: AdType, callback: AdLoadCallback?) {
        val controller = AdController.instance
        val config = ShowConfig(adType)
        // Without a callback of the caller's, a chain of depth 0 stands in: it forwards to nothing.
        val target = callback ?: AdChainCallback(null, 0, controller, activity, config)
        controller.launch { delayedAdLoad(Ref.LongRef(), controller, activity, config, target) }
    }
}
