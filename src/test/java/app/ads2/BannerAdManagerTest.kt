/*
 * Checks that BannerAdManager loads a banner into the activity's container, counting one show
 * under "banner type name:placement". It also checks that clear empties and hides the container
 * and drops the activity's holder. The show count is read before the load because AdStatsTracker
 * is a single shared instance, so totals can carry over from other tests.
 */
package app.ads2

import android.view.View
import app.ads.launch.AdType
import com.belnotra.xiaomiAdapter.ad.XiaomiShell
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerAdManagerTest : XiaomiShell() {
    @Before
    fun ready() = awaitAdLayer()

    @Test
    fun loadsABannerIntoItsContainerAndClearsIt() {
        adConfig(emptyMap(), "banner:mgr-b1", "inters:i1")
        val key = "${AdType.BANNER_AD.typeName}:mgr-b1"
        // A key not yet present counts as zero shows.
        val shows = AdStatsTracker.instance.shows[key]?.get() ?: 0
        val manager = BannerAdManager()
        // onMain idles the main looper while the load runs, so work the manager posts to the main
        // thread completes before the assertions.
        onMain { manager.loadBanner(activity) }
        idle()
        val container = BannerAdManager.getContainer(activity)
        assertEquals(shows + 1, AdStatsTracker.instance.shows[key]!!.get())
        assertEquals(container, manager.holderMap[activity]!!.container)
        assertEquals(View.VISIBLE, container.visibility)

        onMain { manager.clear(activity) }
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)
        assertEquals(0, manager.holderMap.size)
    }
}
