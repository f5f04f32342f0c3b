package com.belnotra.ads.manager

import ads.image.PrefsStore
import android.app.Application
import android.content.Context
import android.util.Log
import app.ads.launch.AdType
import app.util.ChannelConfig
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.core.conf.AdControlDTO
import com.belnotra.ads.core.conf.AppPromotion
import com.belnotra.ads.core.conf.LeyunAdJsonConf
import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import com.belnotra.ads.core.conf.UserTypeConf
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random

/**
 * The ad config: the app's own LeyunAdConf.json (its id, platformConf, adControl, adChannelGame,
 * appPromotion) until the server's ad space config is applied, whose controls, channels and
 * promotions then take over. Every lookup gives the caller's default for a missing or malformed
 * control. Controls are text; lists inside one are '+'-separated. Its scope runs on the main thread
 * (the ad start-up it runs touches views); its requests wait without blocking.
 */
class AdConfigManager : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    private val localConf: LeyunAdJsonConf = ChannelConfig.getInstance().getChannelInfoConf()
        ?.let { runCatching { getGson().fromJson(it.toString(), LeyunAdJsonConf::class.java) }.getOrNull() }
        ?: LeyunAdJsonConf()

    @Volatile
    private var networkConf: LeyunAdNetworkConf.DataDTO? = null

    /** When the server's config was last applied (0: never). */
    @Volatile
    var networkConfTime = 0L
        private set

    /** Set by the organic-user check: organic users get the nature ad space config. */
    @Volatile
    var organic = false

    private val controls: List<AdControlDTO>
        get() = networkConf?.adControl ?: localConf.adControl ?: emptyList()

    /** The ad channel list: the server's, else the local one. */
    val channels: List<AdChannelGameDTO>
        get() = networkConf?.adChannelGame ?: localConf.adChannelGame ?: emptyList()

    val appPromotions: List<AppPromotion?>
        get() = networkConf?.appPromotion ?: emptyList()

    fun getGson(): Gson = gson.value as Gson

    /** The id of this app's config on the server, from LeyunAdConf.json. */
    fun getConfId(): String = localConf.id ?: ""

    fun findControl(key: String): AdControlDTO? = controls.firstOrNull { it.key == key }

    fun getControl(key: String): AdControlDTO? = findControl(key)

    fun getControlValue(key: String, defaultValue: String): String = findControl(key)?.value ?: defaultValue

    /** 0 when the control is missing or not a number. */
    fun getControlIntValue(key: String): Int = findControl(key)?.value?.trim()?.toIntOrNull() ?: 0

    /** "n" gives n; "a+b" gives a random value from a to b; anything else the default. */
    fun getLongOrRandom(key: String, defaultValue: Long): Long {
        val parts = findControl(key)?.value?.split("+")?.map { it.trim().toLongOrNull() ?: return defaultValue }
            ?: return defaultValue
        return when {
            parts.size == 1 -> parts[0]
            parts.size == 2 && parts[0] <= parts[1] -> Random.nextLong(parts[0], parts[1] + 1)
            else -> defaultValue
        }
    }

    fun getLong(key: String, defaultValue: Long): Long = getLongOrRandom(key, defaultValue)

    /** A switch is on when its value is 1, and when the config leaves it out. */
    fun isEnabled(key: String): Boolean = getControlValue(key, "1").trim() == "1"

    fun isIntersEnabled(): Boolean = isEnabled("intersSwitch")

    /** How many interstitials one load-and-show may show ("intersLimit", default 1). */
    fun getIntersLimit(): Int = getControlValue("intersLimit", "1").trim().toIntOrNull() ?: 1

    /** The wait after the server config arrived ("nativeNetDelayTime" ms) is over. */
    fun isNetworkExpired(): Boolean =
        System.currentTimeMillis() - networkConfTime >= getLongOrRandom("nativeNetDelayTime", 0L)

    /** The wait after the last splash ad was shown ("nativeSplashDelayTime" ms) is over. */
    fun isSplashExpired(): Boolean =
        System.currentTimeMillis() - lastSplashShowTime >= getLongOrRandom("nativeSplashDelayTime", 0L)

    /** Minimum gap between native loads ("snit", like siit/srit/sbit; default 1000 ms). */
    val intervalMillis: Long
        get() = getLongOrRandom("snit", 1000L)

    /** Native load errors allowed ("ctpad"; at 3 native loading stops). */
    val ctpadCount: Int
        get() = getControlIntValue("ctpad")

    /** 1 and 2: reward preloading stops after one success; 3: it goes on unless asked to stop. */
    fun rewardLoadMode(): Int = getControlValue("rewardLoadMode", "1").trim().toIntOrNull() ?: 1

    /** "egsadIntervals": [0] the first, [1] the repeated delay (ms) of the extra game ad; -1 = at once. */
    fun getIntervalConfig(): IntArray = intList("egsadIntervals", 2) ?: intArrayOf(-1, -1)

    /** The channels of one ad type (adType is its label), in config order. */
    fun filterAdsByType(adType: AdType): List<AdChannelGameDTO> = channels.filter { it.adType == adType.typeName }

    fun isShowNativeExpressOnTop(): Boolean = getControlIntValue("nativeExpressOnTop") == 1

    /** The "launchConfig" control, when there is one. */
    fun getLaunchConfig(): Any? = findControl("launchConfig")?.value

    /** "launchDelays": [0] the delay (ms) of the resident native ad; negative = none. */
    fun getLaunchDelays(): IntArray = intList("launchDelays", 1) ?: intArrayOf(-1)

    fun resolveMode(): AdMode = if (organic) AdMode.NATURE else AdMode.ML

    fun prefs(): PrefsStore = PrefsStore.get("leyunConf")

    /** platformConf values of LeyunAdConf.json (ad app ids and keys); setString overrides one. */
    fun getString(key: String, defaultValue: String): String = localConf.platformConf?.get(key) ?: defaultValue

    fun setString(key: String, value: String) {
        localConf.platformConf?.put(key, value)
    }

    /** Runs the organic-user check; an answer records whether the user is organic. */
    @JvmName("fetchUserType")
    suspend fun fetchUserType(context: Context?): Result<UserTypeConf?> =
        collectParams(context!!).onSuccess { if (it != null && it.code == 0) organic = it.organic == 1 }

    /** Checks again whether the user is organic, before the ad config is loaded. */
    suspend fun updateOrganicFlag(context: Context?) {
        fetchUserType(context)
    }

    /** The ad space config of a mode, as the server answers it. */
    @JvmName("fetchNetworkConf")
    suspend fun fetchNetworkConf(application: Application?, mode: AdMode?): Result<LeyunAdNetworkConf> =
        fetchAdSpaceConf(application!!, mode!!)

    /** The ad space config of this user's mode. */
    @JvmName("fetchNetwork")
    suspend fun fetchNetwork(application: Application?): Result<LeyunAdNetworkConf> =
        fetchNetworkConf(application, resolveMode())

    /** Loads the ad space config of a mode and takes it; a failure keeps the config there was. */
    suspend fun applyNetworkConf(application: Application?, mode: AdMode?) {
        fetchNetworkConf(application, mode).onSuccess { applyConf(it) }
    }

    /** Takes the server's config; its lists replace the local ones that it carries. */
    fun applyConf(conf: LeyunAdNetworkConf) {
        synchronized(lock) {
            networkConf = conf.data
            networkConfTime = System.currentTimeMillis()
        }
    }

    private fun intList(key: String, minSize: Int): IntArray? =
        findControl(key)?.value?.split("+")?.map { it.trim().toIntOrNull() ?: return null }
            ?.takeIf { it.size >= minSize }?.toIntArray()

    companion object {
        private val gson = lazy(LazyInstanceFactory.GSON_FACTORY)

        /** The one manager, made when the class is first used. */
        @JvmField
        val instance: AdConfigManager = LazyInstanceFactory.OBJECT_FACTORY() as AdConfigManager

        @JvmStatic
        fun getInstance(): AdConfigManager = instance

        /** Guards taking a new server config. */
        @JvmField
        val lock = Any()

        /** The app auth status query the user center runs. */
        @JvmField
        val authStatusRequest = AppAuthStatusRequest()

        /** When the last splash ad was shown. */
        @JvmField
        @Volatile
        var lastSplashShowTime = 0L

        /** Logs one config request and how it ended. */
        @JvmStatic
        fun logRequest(tag: String, extra: String, url: String, message: String) {
            Log.i("AdConfigManager", "$tag$extra $url $message")
        }

        /**
         * A suspend function returning Result hands its own continuation the bare value; the
         * Java continuations box it here, as Kotlin's own do.
         */
        @JvmStatic
        @JvmName("boxResult")
        fun boxResult(result: Result<Any?>): Any = result
    }
}
