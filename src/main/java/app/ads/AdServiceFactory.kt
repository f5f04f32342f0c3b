/*
 * Acts as a supplier whose constructor index picks what invoke returns. Index 0 gives a new
 * AdDisplayManager, and 17 and 18 give a new AdLog and AdCache. Indices 1 to 16 read a Long
 * setting from PlatformChannel, and any other index gives a Gson. The companion holds one shared
 * instance per index, 0 to 19, for callers to pass around as suppliers, as AdLog does with its
 * lazy value.
 */
package app.ads

import com.google.gson.GsonBuilder
import com.belnotra.ads.manager.AdConfigManager
import util.PlatformChannel

class AdServiceFactory(private val index: Int) : () -> Any {

    /**
     * The return type is Any, so every caller must cast the result to the type its index produces.
     * Apart from the index, the factory keeps no state, so repeated calls on a shared instance are
     * independent.
     */
    override fun invoke(): Any {
        // Index 0 builds a new AdDisplayManager on every call. Nothing is cached here.
        when (index) {
            0 -> return AdDisplayManager()
            1 -> {
                AdConfigManager.lock
                // Indices 1 to 16 differ only in the key read, and each passes -1 as the fallback
                // when no value is stored under that key.
                return PlatformChannel.getLong("sbadit", -1L)
            }
            2 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("scbadit", -1L)
            }
            3 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("siadit", -1L)
            }
            4 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("sciadit", -1L)
            }
            5 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("snadit", -1L)
            }
            6 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("scnadit", -1L)
            }
            7 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("sniadit", -1L)
            }
            8 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("scniadit", -1L)
            }
            9 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("sntadit", -1L)
            }
            10 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("scntadit", -1L)
            }
            11 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("sntiadit", -1L)
            }
            12 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("scntiadit", -1L)
            }
            13 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("sradit", -1L)
            }
            14 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("scradit", -1L)
            }
            15 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("ssadit", -1L)
            }
            16 -> {
                AdConfigManager.lock
                return PlatformChannel.getLong("scsadit", -1L)
            }
            // The object made here becomes AdLog.cachedInstance through lazy, so it is built once
            // per process there, not once per call.
            17 -> return AdLog()
            18 -> return AdCache()
            else -> return GsonBuilder().disableHtmlEscaping().create()
        }
    }

    companion object {
        /**
         * Each field is a separate factory created once in the companion. Invoking it still runs
         * the when branch each time, so results are never cached by the field itself.
         */
        @JvmField
        val managerSupplier: AdServiceFactory = AdServiceFactory(0)

        @JvmField
        val bannerIntervalSetting: AdServiceFactory = AdServiceFactory(1)

        @JvmField
        val cacheBannerSetting: AdServiceFactory = AdServiceFactory(2)

        @JvmField
        val interstitialIntervalSetting: AdServiceFactory = AdServiceFactory(3)

        @JvmField
        val cacheInterstitialSetting: AdServiceFactory = AdServiceFactory(4)

        @JvmField
        val nativeIntervalSetting: AdServiceFactory = AdServiceFactory(5)

        @JvmField
        val cacheNativeSetting: AdServiceFactory = AdServiceFactory(6)

        @JvmField
        val nativeInterstitialIntervalSetting: AdServiceFactory = AdServiceFactory(7)

        @JvmField
        val cacheNativeInterstitialSetting: AdServiceFactory = AdServiceFactory(8)

        @JvmField
        val nativeTemplateIntervalSetting: AdServiceFactory = AdServiceFactory(9)

        @JvmField
        val cacheNativeTemplateSetting: AdServiceFactory = AdServiceFactory(10)

        @JvmField
        val nativeTemplateInterstitialIntervalSetting: AdServiceFactory = AdServiceFactory(11)

        @JvmField
        val cacheNativeTemplateInterstitialSetting: AdServiceFactory = AdServiceFactory(12)

        @JvmField
        val rewardIntervalSetting: AdServiceFactory = AdServiceFactory(13)

        @JvmField
        val cacheRewardSetting: AdServiceFactory = AdServiceFactory(14)

        @JvmField
        val splashIntervalSetting: AdServiceFactory = AdServiceFactory(15)

        @JvmField
        val cacheSplashSetting: AdServiceFactory = AdServiceFactory(16)

        @JvmField
        val logSupplier: AdServiceFactory = AdServiceFactory(17)

        @JvmField
        val cacheSupplier: AdServiceFactory = AdServiceFactory(18)

        @JvmField
        val gsonSupplier: AdServiceFactory = AdServiceFactory(19)
    }
}
