package app.util

import app.ads2.BannerAdManager

/** Small shared helpers of the ad layer. */
object AppUtils {

    /** The banner channel. */
    @JvmStatic
    fun getBannerAdManager(): BannerAdManager = BannerAdManager.instance

    /** One element chosen uniformly at random, or null for an empty collection. */
    @JvmStatic
    fun <T> pickRandom(items: Collection<T>): T? = if (items.isEmpty()) null else items.random()
}
