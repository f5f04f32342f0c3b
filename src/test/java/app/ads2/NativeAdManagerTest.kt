package app.ads2

import android.view.ViewGroup
import android.widget.FrameLayout
import com.leyun.cocosplayer.component.GameV2Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeAdManagerTest {
    init { com.tencent.mmkv.MMKV.initialize(org.robolectric.RuntimeEnvironment.getApplication()) }
    private val activity = Robolectric.buildActivity(GameV2Activity::class.java).setup().get()

    @Before
    fun platform() = TestPlatform.install()

    @Test
    fun displayLoopPlacesANativeAdOverTheGameAtTheLayout() {
        adConfig(emptyMap(), "native:n1")
        val manager = NativeAdManager()
        val layout = FrameLayout.LayoutParams(300, 200)
        manager.startNativeLoop(activity, layout, 5, 0.5f)
        onMain { manager.loadJob!!.join() }
        val container = activity.findViewById<ViewGroup>(android.R.id.content).findViewWithTag<FrameLayout>(manager)
        assertEquals(listOf("n1"), TestPlatform.shown)
        assertEquals(1, container.childCount)
        assertEquals(layout, container.layoutParams)
        assertEquals(5f, container.translationZ)
        assertEquals(0.5f, container.alpha)
    }

    @Test
    fun preloadKeepsANativeAdForTheActivityWhileExpressPlsIsOn() {
        adConfig(mapOf("expressPLS" to "0"), "native:n1")
        val manager = NativeAdManager.instance
        onMain { manager.loadNativeAd(activity) }
        assertEquals(null, manager.holders[activity])

        adConfig(emptyMap(), "native:n1")
        onMain { manager.loadNativeAd(activity) }
        assertTrue(manager.holders[activity]!!.api.isReady())
    }
}
