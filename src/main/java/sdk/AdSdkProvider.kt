package sdk

import app.ads.AdDisplayManager
import app.ads.adConfigLoader
import app.ads.launch.StartupCallback
import com.belnotra.ads.component.LeyunAdApplication
import common.ParamMap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Starts the ad layer once the ad SDK is up: loads the app's ad config, registers its placements
 * and ends the start (callback) by opening the game.
 */
class AdSdkProvider private constructor() {
    fun init(application: LeyunAdApplication, config: ParamMap, callback: StartupCallback) {
        MainScope().launch {
            adConfigLoader(application, AdDisplayManager.INSTANCE, config.get("appAdId") as String? ?: "", callback)
        }
    }

    companion object {
        private val instance = AdSdkProvider()

        @JvmStatic
        fun get(): AdSdkProvider = instance
    }
}
