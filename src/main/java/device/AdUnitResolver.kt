package device

import ads.AdManager

/**
 * Maps a placement's channel id to the unit name the ad SDK knows it by (the placement name the
 * ad config gives it, e.g. "inters_0"); an id the config does not list is passed on as it is.
 */
class AdUnitResolver private constructor() {
    fun resolve(placementId: String): String =
        AdManager.getInstance().getPlacementInfo(placementId).placementName

    companion object {
        private val instance = AdUnitResolver()

        @JvmStatic
        fun getInstance(): AdUnitResolver = instance
    }
}
