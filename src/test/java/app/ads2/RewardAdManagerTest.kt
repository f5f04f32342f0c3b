package app.ads2

import android.app.Activity
import app.ads.launch.Ad
import app.ads.launch.AdShowListener
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardAdManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val heard = ArrayList<String>()
    private val listener = object : RewardEventListener(), AdShowListener {
        override fun onAdRewarded(ad: Ad) {
            heard += "rewarded ${ad.placementId}"
        }

        override fun onAdUnavailable() {
            heard += "unavailable"
        }
    }

    @Before
    fun platform() = TestPlatform.install()

    @Test
    fun showPlaysAPooledAdElseTellsTheListenerItIsUnavailable() {
        adConfig(mapOf("srit" to "60000"), "reward:r1")
        val manager = RewardAdManager()
        onMain { manager.show(activity, listener) }
        onMain { manager.show(activity, listener) }
        adConfig(emptyMap())
        onMain { RewardAdManager().show(activity, listener) }
        assertEquals(listOf("rewarded r1", "unavailable", "unavailable"), heard)
    }

    @Test
    fun preloadStopsAfterOneAdInModeOneAndLoadsAllInModeThree() {
        adConfig(mapOf("rewardLoadMode" to "1"), "reward:r1", "reward:r2")
        val first = RewardAdManager()
        onMain { first.preload(activity) }
        assertEquals(1, first.loadedAds[activity]!!.size)

        adConfig(mapOf("rewardLoadMode" to "3"), "reward:r1", "reward:r2")
        val all = RewardAdManager()
        onMain { all.preload(activity) }
        assertEquals(2, all.loadedAds[activity]!!.size)

        adConfig(mapOf("rewardPLS" to "0"), "reward:r1")
        val off = RewardAdManager()
        onMain { off.preload(activity) }
        assertEquals(null, off.loadedAds[activity])
    }
}
