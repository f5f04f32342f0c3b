/*
 * Provides an AdApiProvider whose ads answer without a network, plus the adConfig and onMain
 * helpers the manager tests share. install initializes MMKV, makes this object the current
 * provider and clears shown and destroyed, the lists of placement ids that all its ads write to.
 * adConfig builds a config JSON from controls and channels and applies it to the weight manager.
 * onMain runs a suspend block off the test thread while idling the main looper until it ends.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import ads.image.AdContext
import api.BannerAd
import api.InterstitialAd
import api.NativeAd
import api.RewardVideoAd
import app.ads.CurrentPlatform
import app.ads.launch.Ad
import app.ads.launch.AdHolder
import app.ads.launch.AdState
import app.ads.launch.AdType
import app.ads.launch.BannerAdOwner
import app.ads.launch.BannerHolder
import app.ads.launch.InterstitialAdOwner
import app.ads.launch.NativeAdOwner
import app.ads.launch.RewardAdOwner
import app.ads.launch.SelfRenderAdOwner
import app.ads.launch.SplashAdHolder
import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import com.belnotra.ads.manager.AdWeightUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import platform.AdApiProvider
import platform.InitCallback

/**
 * The platform the manager tests run on: its ads answer a load on the main thread (loaded) and a
 * show at once (a view in the holder's container, then the show events to the listener in the
 * ad's state).
 */
object TestPlatform : AdApiProvider {
    /**
     * Placement ids in show order, shared by every TestAd; install clears them.
     */
    val shown = ArrayList<String>()
    val destroyed = ArrayList<String>()

    fun install() {
        com.tencent.mmkv.MMKV.initialize(org.robolectric.RuntimeEnvironment.getApplication())
        CurrentPlatform.provider = this
        shown.clear()
        destroyed.clear()
    }

    /**
     * One class serves banner, interstitial, native and reward ads; the four factory methods below
     * all create it.
     */
    class TestAd(private val params: AdContext, private val owner: Ad) : BannerAd, InterstitialAd, NativeAd, RewardVideoAd {
        private val state = AdState()
        private var loaded = false
        override fun getPlacementId() = params.get("", "ad_placement_id") as String
        override fun getAdType() = params.get(null, "adType") as AdType?
        override fun checkReady() = loaded
        override fun getAdModel() = state
        override fun isLoaded() = loaded
        override fun isReady() = loaded
        override fun destroy() {
            destroyed += placementId
        }

        override fun load() {
            // The load finishes on a later pass of the main looper, not inside load(), so the ad
            // reads as not loaded until the looper is idled, which is why the tests idle after
            // loads.
            Handler(Looper.getMainLooper()).post {
                loaded = true
                (state.listener.value as? app.ads2.listener.AdEventListener)?.onAdLoaded(owner)
            }
        }

        override fun show() {
            shown += placementId
            // Banner holders and ad holders carry a container that gets a plain view; for other
            // owners container is null and no view is added.
            val container = (owner as? BannerHolder)?.container ?: (owner as? AdHolder)?.container
            container?.addView(View(container.context))
            // Each listener kind hears one show event: interstitial listeners onAdShowed, reward
            // listeners onAdRewarded, so a show counts as rewarded, and native listeners
            // onAdShown; other listeners hear nothing.
            when (val listener = state.listener.value) {
                is InterstitialEventListener -> listener.onAdShowed(owner)
                is RewardEventListener -> listener.onAdRewarded(owner)
                is NativeAdEventListener -> listener.onAdShown(owner)
            }
        }
    }

    override fun createBannerAdApi(activity: Activity, params: AdContext, owner: BannerAdOwner) = TestAd(params, owner)
    override fun createInterstitialAdApi(activity: Activity, params: AdContext, owner: InterstitialAdOwner) = TestAd(params, owner)
    override fun createNativeAdApi(activity: Activity, params: AdContext, owner: NativeAdOwner) = TestAd(params, owner)
    override fun createRewardVideoAdApi(activity: Activity, params: AdContext, owner: RewardAdOwner) = TestAd(params, owner)
    /**
     * Self-render and splash ads throw an IllegalStateException if requested.
     */
    override fun createSelfRenderAdApi(activity: Activity, params: AdContext, owner: SelfRenderAdOwner) = error("not used")
    override fun createSplashAdApi(activity: Activity, params: AdContext, owner: SplashAdHolder) = error("not used")
    /**
     * init returns true at once and never calls the callback.
     */
    override fun init(context: Context, params: AdContext, callback: InitCallback) = true
}

/** The ad config's controls ("key" to "value") and channels ("label:id" entries). */
fun adConfig(controls: Map<String, String>, vararg channels: String) {
    // For example, adConfig(mapOf("siit" to "0"), "inters:i1") gives code 0, adControl
    // [{"key":"siit","value":"0"}] and adChannelGame [{"adType":"inters","id":"i1","weight":1}].
    val json = mapOf(
        "code" to 0,
        "data" to mapOf(
            "adControl" to controls.map { mapOf("key" to it.key, "value" to it.value) },
            "adChannelGame" to channels.map { mapOf("adType" to it.substringBefore(':'), "id" to it.substringAfter(':'), "weight" to 1) }
        )
    )
    val gson = Gson()
    // Gson turns the maps into JSON and back into a LeyunAdNetworkConf, the type applyConf takes.
    AdWeightUtils.getManager().applyConf(gson.fromJson(gson.toJson(json), LeyunAdNetworkConf::class.java))
}

/** Runs block off the main thread while the main looper (Dispatchers.Main) runs, and gives its result. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun <T> onMain(block: suspend () -> T): T {
    // Under Robolectric the test thread is the main thread, and the main looper runs posted work
    // only when idled; so the block runs on Dispatchers.IO while this thread keeps idling it.
    val job = GlobalScope.async(Dispatchers.IO) { block() }
    while (!job.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
    // The job has already completed, so await returns at once with the result or rethrows the
    // block's exception.
    return runBlocking { job.await() }
}
