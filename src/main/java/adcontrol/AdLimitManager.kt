package adcontrol

import app.ads.launch.AdType
import com.belnotra.ads.adTools.manager.SeAdConf
import com.belnotra.ads.manager.AdWeightUtils
import com.google.gson.Gson

/**
 * Per-day ad caps: the day's state, the limits of each placement type ("scadmc" for the cache,
 * "ssadmc" for the default), both shrinking with the days since install, and the refresh step.
 */
class AdLimitManager {

    val gson = Gson()

    lateinit var adMaxControlConf: SeAdConf

    val cacheMap: MutableMap<AdType, Int> = LinkedHashMap()

    val defaultMap: MutableMap<AdType, Int> = LinkedHashMap()

    var refreshIntervalSec = 0L

    var adMode = true

    /** Takes the day's state and keeps it under "SL_AdMaxControl". */
    fun saveAdMaxControlConf(conf: SeAdConf) {
        adMaxControlConf = conf
        AdWeightUtils.getManager().prefs().putString("SL_AdMaxControl", gson.toJson(conf))
    }

    companion object {
        @JvmStatic
        val instance: AdLimitManager by lazy { AdLimitManager() }
    }
}
