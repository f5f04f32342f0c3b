/*
 * Checks AdController's cooldown parsing, user UUID persistence, OAID lookup, splash launch and
 * floating view. Cooldown and splash settings come from adConfig maps, and MMKV is initialised in
 * the constructor because the controller keeps state such as the UUID there. The timing in the
 * floating-view test is driven by idling the main looper.
 */
package app.ads.launch

import app.ads2.adConfig
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.dialog.ConfirmCallback
import app.floating.FloatingView
import app.nativead.SplashLauncher
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.tencent.mmkv.MMKV
import deviceid.DeviceIdProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vendor.oaid.OaidService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdControllerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        // MMKV has to be ready before any AdController is built, since the UUID test reads back a
        // value stored through it.
        MMKV.initialize(activity.application)
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))


    @Test
    fun cooldownKeepsAnIdFromShowingAgainWithinItsTypeGroupsWindow() {
        // The four "+" fields are windows per type group; the first is 60000 ms and the rest are
        // 0.
        adConfig(mapOf("singleAdCDTime" to "60000+0+0+0"))
        val controller = AdController()
        assertFalse(controller.isInCooldown(AdType.SPLASH_AD, "s1", true))
        // Splash and native splash share the first group, so s1 counts as in cooldown right after
        // the splash check with true.
        assertTrue(controller.isInCooldown(AdType.NATIVE_SPLASH_AD, "s1", true))
        assertFalse(controller.isInCooldown(AdType.SPLASH_AD, "s2", false))
        assertFalse(controller.isInCooldown(AdType.NATIVE_AD_HOME_PAGE, "n1", true))
        // The home-page native is in a group with a 0 window, so the same id is not in cooldown
        // even on a repeat.
        assertFalse(controller.isInCooldown(AdType.NATIVE_AD_HOME_PAGE, "n1", true))
    }

    @Test
    fun malformedCooldownMeansNone() {
        // A field that is not a number and a value with only three fields both turn cooldown off
        // completely.
        for (value in listOf("60000+x+0+0", "60000+0+0")) {
            adConfig(mapOf("singleAdCDTime" to value))
            val controller = AdController()
            assertFalse(controller.isInCooldown(AdType.SPLASH_AD, "s1", true))
            // The second check for the same id is still false, so nothing was recorded under the
            // malformed value.
            assertFalse(value, controller.isInCooldown(AdType.SPLASH_AD, "s1", true))
        }
    }

    @Test
    fun userUuidPersistsAcrossRestarts() {
        val first = AdController().getUserUuid()
        assertTrue(first.isNotEmpty())
        // A second controller reads the stored UUID instead of creating a new one.
        assertEquals(first, AdController().getUserUuid())
    }

    @Test
    fun oaidComesFromTheDeviceIdServiceOrStaysEmpty() {
        DeviceIdProvider.oaidResult = null
        // With no cached OAID and no service installed, both getOaid and fetchOaid return an empty
        // string, never null.
        OaidService.remove()
        val controller = AdController()
        assertEquals("", controller.getOaid())
        assertEquals("", controller.fetchOaid(RuntimeEnvironment.getApplication()))
        OaidService.install("7f3a-11c2")
        // initialize returns the OAID that the installed service provides.
        assertEquals("7f3a-11c2", controller.initialize(RuntimeEnvironment.getApplication()))
        OaidService.remove()
    }

    @Test
    fun splashPicksAChannelOfItsTypeAndOpensTheSplashActivity() {
        // gsessadc "2" and a single nativeSplash channel named ns1; the intent carries ns1, a
        // count of 3 and a type flag of false.
        adConfig(mapOf("gsessadc" to "2"), "nativeSplash:ns1")
        AdController.instance.showSplashAd(activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SplashLauncher.SPLASH_ACTIVITY, intent.component!!.className)
        assertEquals("ns1", (intent.getSerializableExtra("splashConf") as AdChannelGameDTO).id)
        assertEquals(3, intent.getIntExtra("showSplashCountsConf", 0))
        assertFalse(intent.getBooleanExtra("showSplashTypeConf", true))

        adConfig(emptyMap())
        AdController.showSplashAd(activity, 1, true)
        // With an empty config, the static overload starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun floatingViewAttachesOnceShowsItsProgressAndHidesAfterItsTimeout() {
        val controller = AdController()
        controller.showFloatingView()
        controller.attachFloatingView(activity)
        // The second attach adds nothing, so the content view holds the floating root exactly
        // once.
        controller.attachFloatingView(activity)
        val view = FloatingView.of(activity)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertEquals(1, (0 until content.childCount).count { content.getChildAt(it) === view.rootView })
        // Attaching leaves the view invisible until a show.
        assertEquals(View.INVISIBLE, view.rootView.visibility)
        controller.setFloatingTimeout()
        controller.showFloatingView()
        assertEquals(View.VISIBLE, view.rootView.visibility)
        // A second show while the progress runs restarts it and keeps the view shown.
        controller.showFloatingView()
        assertEquals(View.VISIBLE, view.rootView.visibility)
        // After 31 seconds of looper time the timeout has run, and the view is GONE.
        idle(31000)
        assertEquals(View.GONE, view.rootView.visibility)
        var confirmed = false
        FloatingView.listener = object : ConfirmCallback {
            override fun onConfirm() {
                confirmed = true
            }
        }
        // Clicking the root still calls the confirm listener after the view has been hidden.
        view.rootView.performClick()
        assertTrue(confirmed)
    }
}
