package app.ads

import adapters.AdApiFactory
import com.belnotra.ads.component.LeyunAdApplication
import com.belnotra.xiaomiAdapter.ad.MiAdLoader
import platform.AdApiProvider
import util.PlatformChannel

/**
 * Hands out the factory of the ad platform the app runs on.
 */
class CurrentPlatform private constructor() {
    companion object {
        /** The current platform's factory: the Xiaomi one, or for any other platform one without ads. */
        @Volatile
        @JvmStatic
        var provider: AdApiProvider? = null

        @JvmStatic
        fun getInstance(): AdApiProvider = provider ?: (if (PlatformChannel.channelName(LeyunAdApplication.getAdPlatform()) == "xiaomi")
            MiAdLoader.INSTANCE else AdApiFactory()).also { provider = it }
    }
}
