package app.ads2

import android.app.Activity
import app.ads.launch.ShowConfig
import kotlinx.coroutines.CoroutineScope

/**
 * Shows one interstitial of the configured type on request and tells the load callback: loaded
 * when it shows, error when it cannot.
 */
class AdShowTask(
    private val manager: InterstitialManager,
    private val activity: Activity,
    private val config: ShowConfig,
    private val callback: AdLoadCallback,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.tryShow(activity, config.adType, object : AdShowCallback {
            override fun onAdShown() = callback.onAdLoaded()

            override fun onRewardResult(success: Boolean) {}

            override fun onFailed() = callback.onAdError()
        })
    }
}
