/*
 * Checks that NativeAdManager's display loop places a native ad over a GameV2Activity with the
 * given layout params, z and alpha. It also checks that preloading keeps a ready ad per activity
 * only while expressPLS allows it. The loop's container is found in the content view by its tag,
 * which is the manager itself. The second half loads a holder directly and shows it through
 * showAdInMain, checking that the floating ad's own layout takes the passed size.
 */
package app.ads2

import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.launch.AdHolder
import app.ads.launch.AdType
import ads.container.FloatingAd
import com.belnotra.xiaomiAdapter.ad.XiaomiShell
import com.leyun.cocosplayer.component.GameV2Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeAdManagerTest : XiaomiShell() {
    private lateinit var game: GameV2Activity

    @Before
    fun ready() {
        awaitAdLayer()
        game = Robolectric.buildActivity(GameV2Activity::class.java).setup().get()
    }

    @Test
    fun displayLoopPlacesANativeAdOverTheGameAtTheLayout() {
        adConfig(emptyMap(), "native:mgr-n1")
        val shows = AdStatsTracker.instance.shows["${AdType.NATIVE_AD.typeName}:mgr-n1"]?.get() ?: 0
        val manager = NativeAdManager()
        val layout = FrameLayout.LayoutParams(300, 200)
        // 5 and 0.5f are expected to appear on the container as translationZ and alpha.
        manager.startNativeLoop(game, layout, 5, 0.5f)
        // Joining inside onMain idles the main looper until the loop's load job has finished.
        onMain { manager.loadJob!!.join() }
        idle()
        val container = game.findViewById<ViewGroup>(android.R.id.content).findViewWithTag<FrameLayout>(manager)
        assertEquals(shows + 1, AdStatsTracker.instance.shows["${AdType.NATIVE_AD.typeName}:mgr-n1"]!!.get())
        assertEquals(layout, container.layoutParams)
        assertEquals(5f, container.translationZ)
        assertEquals(0.5f, container.alpha)

        // The Xiaomi native ad (a floating ad) draws in its own layout, which takes that place.
        val holder = AdHolder(game, params("mgr-n1", AdType.NATIVE_AD))
        holder.startLoad()
        idle()
        // showAdInMain is a suspend function, so it is called inside runBlocking; the 300 x 200
        // params are expected on the floating ad's own layout.
        kotlinx.coroutines.runBlocking { manager.showAdInMain(game, manager.adPool, holder, layout, 5, 0.5f) }
        val adLayout = (holder.api as FloatingAd).layoutHolder.value as FrameLayout
        assertEquals(300, adLayout.layoutParams.width)
        assertEquals(200, adLayout.layoutParams.height)
    }

    @Test
    fun preloadKeepsANativeAdForTheActivityWhileExpressPlsIsOn() {
        // With expressPLS 0 no holder is expected for the activity; once the key is absent the
        // holder should hold a ready ad.
        adConfig(mapOf("expressPLS" to "0"), "native:n1")
        val manager = NativeAdManager.instance
        onMain { manager.loadNativeAd(game) }
        assertEquals(null, manager.holders[game])

        adConfig(emptyMap(), "native:n1")
        onMain { manager.loadNativeAd(game) }
        assertTrue(manager.holders[game]!!.api.isReady())
    }
}
