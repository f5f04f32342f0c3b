/*
 * Checks RewardAdManager's show and preload paths against a listener that records rewards by
 * placement and reports of unavailability in heard. With srit 60000 the first show is expected to
 * play r1, and a second one right after to report unavailable, as does a fresh manager with no
 * channels. For preload, rewardLoadMode 1 keeps one ready ad of two channels, mode 3 keeps both,
 * and rewardPLS 0 keeps none for the activity.
 */
package app.ads2

import app.ads.launch.Ad
import app.ads.launch.AdShowListener
import com.belnotra.xiaomiAdapter.ad.XiaomiShell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardAdManagerTest : XiaomiShell() {
    private val heard = ArrayList<String>()
    /**
     * Implementing both types lets one object hear the reward event and the unavailable answer.
     */
    private val listener = object : RewardEventListener(), AdShowListener {
        override fun onAdRewarded(ad: Ad) {
            heard += "rewarded ${ad.placementId}"
        }

        override fun onAdUnavailable() {
            heard += "unavailable"
        }
    }

    @Before
    fun ready() = awaitAdLayer()

    @Test
    fun showPlaysAPooledAdElseTellsTheListenerItIsUnavailable() {
        adConfig(mapOf("srit" to "60000"), "reward:r1")
        val manager = RewardAdManager()
        onMain { manager.show(activity, listener) }
        onMain { manager.show(activity, listener) }
        adConfig(emptyMap())
        onMain { RewardAdManager().show(activity, listener) }
        // Three calls, three entries: the reward from the first show, then unavailable for the
        // show within srit and for the manager with no channels.
        assertEquals(listOf("rewarded r1", "unavailable", "unavailable"), heard)
    }

    @Test
    fun preloadStopsAfterOneAdInModeOneAndLoadsAllInModeThree() {
        adConfig(mapOf("rewardLoadMode" to "1"), "reward:r1", "reward:r2")
        val first = RewardAdManager()
        onMain { first.preload(activity) }
        // Two channels are configured, yet mode 1 is expected to stop after one ready ad.
        assertEquals(1, first.loadedAds[activity]!!.size)
        assertTrue(first.loadedAds[activity]!!.single().ad.isReady)

        adConfig(mapOf("rewardLoadMode" to "3"), "reward:r1", "reward:r2")
        val all = RewardAdManager()
        onMain { all.preload(activity) }
        assertEquals(listOf(true, true), all.loadedAds[activity]!!.map { it.ad.isReady })

        adConfig(mapOf("rewardPLS" to "0"), "reward:r1")
        val off = RewardAdManager()
        onMain { off.preload(activity) }
        assertEquals(null, off.loadedAds[activity])
    }
}
