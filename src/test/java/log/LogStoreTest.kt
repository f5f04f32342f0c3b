/*
 * Checks that LogStore passes its calls on to every listener in the shared ListenerBroadcaster. A
 * recording listener and the Umeng one are put into the broadcaster's listener map. One event and
 * one ad error are then sent through LogStore. The recorder must see both, in order, and Umeng's
 * recorded events must include them.
 */
package log

import ads.image.EventParams
import android.app.Application
import app.adaction.UmengAnalyticsListener
import app.ads.broadcast.ListenerBroadcaster
import app.analytics.AnalyticsListener
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogStoreTest {
    /**
     * Keeps only plain events and ad errors, each as a string; an ad error becomes "error <code>
     * <adType>". Every other callback does nothing.
     */
    private class Recorder : AnalyticsListener {
        val seen = ArrayList<String>()
        override fun init(application: Application) {}
        override fun flush() {}
        override fun onKeyRemoved(key: String) {}
        override fun report(key: String, mapWrapper: EventParams) {}
        override fun reportAdError(code: Int, adType: String, platformCode: Int, errorMsg: String, adPlatformErrorMsg: String) {
            seen += "error $code $adType"
        }
        override fun reportException(type: String, throwable: Throwable) {}
        override fun log(key: String, value: String) {}
        override fun log(event: String) {
            seen += event
        }
    }

    @Test
    fun eventsAndAdErrorsReachEveryListener() {
        // The lazy instance is cast to ListenerBroadcaster to reach its mutable listener map. The
        // two entries put in here are not removed by this test.
        val listeners = (ListenerBroadcaster.lazyInstance.value as ListenerBroadcaster).listeners
        val recorder = Recorder()
        listeners["umeng"] = UmengAnalyticsListener()
        listeners["recorder"] = recorder

        LogStore.getInstance().log("s_Splash")
        LogStore.getInstance().reportAdError(3, "splash", 40020, "no fill", "")

        assertEquals(listOf("s_Splash", "error 3 splash"), recorder.seen)
        val umeng = MobclickAgent.getEvents().map { it.id }
        // On the Umeng side the ad error shows up under the event id "ad_error". containsAll, not
        // equality, lets other events recorded in the same run pass.
        assertTrue(umeng.containsAll(listOf("s_Splash", "ad_error")))
    }
}
