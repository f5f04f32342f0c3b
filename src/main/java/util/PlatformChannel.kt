package util

import com.belnotra.ads.manager.AdConfigManager

/**
 * Platform id (LeyunAdApplication.adPlatform) to the channel name that platformConf.name carries
 * and the organic check sends. The code pins two ids: 10 is the platform whose promotion icons are
 * tracked, 11 the fallback for "nothingAd".
 */
object PlatformChannel {
    private val names = arrayOf(
        "huawei", "honor", "oppo", "vivo", "tencent", "baidu", "toutiao", "kuaishou", "taptap",
        "xiaomi", "nothingAd"
    )

    /** A number from the ad config: "n", or "a+b" for a random one from a to b; else defaultValue. */
    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long = AdConfigManager.instance.getLongOrRandom(key, defaultValue)

    /** Ids run 1..11; an id outside them has no channel and gives "". */
    @JvmStatic
    fun channelName(platform: Int): String = names.getOrElse(platform - 1) { "" }
}
