/*
 * Checks InterstitialManager's request path, its load-and-show path and its auto-show loop. The
 * ads used add a view to the activity content when shown. @Before waits for the ad layer and
 * records every child added to the content view in shown, so the number of displayed ads is that
 * list's size. Each test applies its own config through adConfig, and main-thread work runs
 * through onMain or by idling the main looper.
 */
package app.ads2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.belnotra.xiaomiAdapter.ad.XiaomiShell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialManagerTest : XiaomiShell() {
    private val results = ArrayList<String>()
    /**
     * Records "shown" and "failed" in results; onRewardResult is left empty because interstitial
     * shows are not expected to reward.
     */
    private val callback = object : AdShowCallback {
        override fun onAdShown() {
            results += "shown"
        }

        override fun onRewardResult(success: Boolean) {}

        override fun onFailed() {
            results += "failed"
        }
    }

    /** The ads the SDK stand-in put over the activity's content. */
    private val shown = ArrayList<View>()

    @Before
    fun ready() {
        awaitAdLayer()
        activity.findViewById<ViewGroup>(android.R.id.content).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                shown += child
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
    }

    @Test
    fun showOnRequestShowsAPooledAdThenKeepsTheGapAndTheSwitch() {
        adConfig(mapOf("siit" to "60000"), "inters:i1")
        val manager = InterstitialManager()
        onMain { manager.tryShow(activity, null, callback) }
        // With siit 60000 this second request, made moments after the first, is expected to fail
        // and add no view.
        onMain { manager.tryShow(activity, null, callback) }
        assertEquals(1, shown.size)
        assertEquals(listOf("shown", "failed"), results)

        // siit 0 removes the gap, so the failure expected next comes from intersSwitch "0" alone.
        adConfig(mapOf("siit" to "0", "intersSwitch" to "0"), "inters:i1")
        onMain { manager.tryShow(activity, null, callback) }
        assertEquals(listOf("shown", "failed", "failed"), results)
        assertEquals(1, shown.size)
    }

    @Test
    fun loadAndShowShowsUpToTheLimitAndAnswers() {
        val answers = ArrayList<Boolean>()
        // Three channels but intersLimit 2: two ads are expected on screen and the answer true.
        adConfig(mapOf("intersLimit" to "2"), "inters:i1", "intersVideo:v1", "nativeInters:n1")
        onMain { InterstitialManager().loadAndShow(activity, false) { answers += it } }
        assertEquals(2, shown.size)

        // With intersPLS 0 the answer is expected false and nothing shown; the next call fails
        // through i1's no fill, so shown stays at two.
        adConfig(mapOf("intersPLS" to "0"), "inters:i1")
        onMain { InterstitialManager().loadAndShow(activity, false) { answers += it } }
        adConfig(emptyMap(), "inters:i1")
        shellsdk.ShellSdk.setNoFill("i1")
        onMain { InterstitialManager().loadAndShow(activity, false) { answers += it } }
        assertEquals(listOf(true, false, false), answers)
        assertEquals(2, shown.size)
    }

    @Test
    fun autoShowShowsAtItsIntervalUntilCancelled() {
        // ariit 100 is the interval the loop is expected to show at, and siit 0 keeps the gap from
        // blocking the repeats.
        adConfig(mapOf("siit" to "0", "ariit" to "100"), "inters:i1")
        val manager = InterstitialManager()
        manager.startAutoShow(activity)
        val until = System.currentTimeMillis() + 10000
        // startAutoShow is called directly, so the test idles the main looper itself, giving the
        // loop up to ten seconds to show twice.
        while (shown.size < 2 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Cancel and join run inside onMain so the job can finish while the main looper is idled.
        onMain { manager.interstitialJob!!.apply { cancel() }.join() }
        val count = shown.size
        // Waiting 300 ms, three intervals, and then finding the count unchanged shows that the
        // cancelled loop displays nothing more.
        onMain { kotlinx.coroutines.delay(300) }
        assertTrue(count >= 2)
        assertEquals(count, shown.size)
    }
}
