/*
 * Throttles banner loads: a type 0 run starts a BannerLoadCoroutine on the banner manager only
 * once enough time has passed since its last request.
 */
package app.ads.launch

import android.app.Activity
import app.ads2.BannerLoadCoroutine
import app.util.AppUtils
import com.belnotra.ads.manager.AdWeightUtils
import kotlinx.coroutines.launch

/**
 * Type 0 may start a banner load. Any other type does nothing.
 */
class BannerThrottleTask(
    private val activity: Activity,
    private val taskType: Int,
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                val bannerManager = AppUtils.getBannerAdManager()
                val configManager = AdWeightUtils.getManager()
                val intervalMs = configManager.getLongOrRandom("sbit", 1000L)
                // The interval comes from "sbit" with a 1000 ms default. With 1000 ms and a last
                // request 600 ms ago, the run is skipped and not retried.
                if (System.currentTimeMillis() - bannerManager.lastRequest.get() >= intervalMs) {
                    bannerManager.launch(block = BannerLoadCoroutine(bannerManager, activity))
                }
            }
        }
    }
}
