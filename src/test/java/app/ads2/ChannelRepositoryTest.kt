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
class ChannelRepositoryTest : XiaomiShell() {
    @Before
    fun ready() = awaitAdLayer()

    @Test
    fun loadsABannerIntoItsContainerAndClearsIt() {
        adConfig(emptyMap(), "banner:mgr-b1", "inters:i1")
        val key = "${AdType.BANNER_AD.typeName}:mgr-b1"
        val shows = AdStatsTracker.instance.shows[key]?.get() ?: 0
        val repository = ChannelRepository()
        onMain { repository.fetchChannel(activity) }
        idle()
        val container = ChannelRepository.getContainer(activity)
        assertEquals(shows + 1, AdStatsTracker.instance.shows[key]!!.get())
        assertEquals(container, repository.holderMap[activity]!!.container)
        assertEquals(View.VISIBLE, container.visibility)

        onMain { repository.clear(activity) }
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)
        assertEquals(0, repository.holderMap.size)
    }
}
