package adcontrol

import android.app.Activity
import app.ads.AdDisplayManager
import app.ads.adRefreshLoop
import app.ads.launch.AdType
import com.belnotra.ads.manager.AdWeightUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

/**
 * Which ad types are shown again on their own and how often: the banner every
 * refreshIntervalSec seconds, the other types after the interval of their "s…adit" control.
 */
class BannerManager : CoroutineScope {

    override val coroutineContext: CoroutineContext = MainScope().coroutineContext

    var adMode = true

    /** Control key of each type's auto-show interval in ms (-1 or absent: off). */
    val adUnitKeys: Map<AdType, String> = linkedMapOf(
        AdType.BANNER_AD to "sbadit",
        AdType.INTERSTITIAL_AD to "siadit",
        AdType.NATIVE_AD to "snadit",
        AdType.NATIVE_INTERS_AD to "sniadit",
        AdType.NATIVE_TEMPLATE_AD to "sntadit",
        AdType.NATIVE_TEMPLATE_INTERS_AD to "sntiadit",
        AdType.REWARD_VIDEO_AD to "sradit",
        AdType.SPLASH_AD to "ssadit",
    )

    val adTypeEnabled: MutableMap<AdType, Boolean> = LinkedHashMap()

    /** "rbibs": the banner is loaded before the refresh loop starts. */
    var preloadBanner = false

    var refreshIntervalSec = 35

    var refreshJob: Job? = null

    /** Auto-show interval of a type in ms; -1 means never. */
    fun intervalOf(type: AdType): Long =
        if (type == AdType.BANNER_AD) refreshIntervalSec * 1000L
        else adUnitKeys[type]?.let { AdWeightUtils.getManager().getLongOrRandom(it, -1L) } ?: -1L

    /** Loads a banner into the cache unless one is there, and tells whether one is. */
    suspend fun ensureBannerCached(activity: Activity): Boolean {
        val manager = AdDisplayManager.INSTANCE
        if (!manager.hasCachedAd(AdType.BANNER_AD.typeName)) manager.showBannerAd(activity, false)
        return manager.hasCachedAd(AdType.BANNER_AD.typeName)
    }

    /** Runs the refresh loop of the ad display until the job is cancelled. */
    suspend fun refreshAds(activity: Activity) {
        adRefreshLoop(AdDisplayManager.INSTANCE, activity)
    }

    companion object {
        @JvmStatic
        val instance: BannerManager by lazy { BannerManager() }
    }
}
