package app.ads2

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelRepositoryTest {
    @Test
    fun loadsABannerIntoItsContainerAndClearsIt() {
        TestPlatform.install()
        adConfig(emptyMap(), "banner:b1", "inters:i1")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val repository = ChannelRepository()
        onMain { repository.fetchChannel(activity) }
        val container = ChannelRepository.getContainer(activity)
        assertEquals(listOf("b1"), TestPlatform.shown)
        assertEquals(1, container.childCount)
        assertEquals(View.VISIBLE, container.visibility)

        onMain { repository.clear(activity) }
        assertEquals(listOf("b1"), TestPlatform.destroyed)
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)
        assertEquals(0, repository.holderMap.size)
    }
}
