package ads

import adapi.BaseAd
import app.ads.launch.AdRequest
import app.ads.launch.AdType
import com.belnotra.ads.adTools.conf.AdConfig
import com.belnotra.ads.adTools.conf.PlacementInfo
import device.AdUnitResolver

/**
 * Registry of the app's placements, filled by the ad config loader: resolves a placement's info
 * and the load request for its unit, and applies the "adMj" option to a loaded ad.
 */
class AdManager private constructor() {
    var adConfig: AdConfig? = null

    /** Placements grouped by ad type label ("inters", "reward", "banner", ...). */
    var placements: Map<String, List<PlacementInfo>> = emptyMap()

    val enabledMap: MutableMap<AdType, Boolean> = HashMap()

    /**
     * The info of the placement whose channel id is id; an id the config does not list gets an
     * "other" placement named by the id itself.
     */
    fun getPlacementInfo(id: String?): PlacementInfo =
        adConfig?.placementInfoList?.firstOrNull { it.placementId == id }
            ?: PlacementInfo(id ?: "", "other", id ?: "")

    fun getAdUnitConfig(adId: String): AdRequest = AdRequest(AdUnitResolver.getInstance().resolve(adId))

    /**
     * Tells a loaded SDK ad whether the "adMj" (mis-click) option is on for it.
     */
    fun configure(loadedAd: Any?, adMj: Boolean?) {
        if (loadedAd is BaseAd) {
            loadedAd.adapter.call(BaseAd.MIS_CLICK, adMj == true)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = INSTANCE
    }
}
