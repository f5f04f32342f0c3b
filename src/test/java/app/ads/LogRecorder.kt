/*
 * Collects the analytics lines the ad layer writes, so tests can assert on the log. A recorder
 * adds itself to the shared ListenerBroadcaster under the key "test" when it is built, so only
 * lines logged after construction reach it. Keyed log calls are stored as "key:value" and plain
 * events as they are; every other AnalyticsListener callback does nothing.
 */
package app.ads

import ads.image.EventParams
import android.app.Application
import app.ads.broadcast.ListenerBroadcaster
import app.analytics.AnalyticsListener

/** Records the analytics log lines the ad layer writes ("key:value"). */
class LogRecorder : AnalyticsListener {
    val lines = ArrayList<String>()

    init {
        (ListenerBroadcaster.lazyInstance.value as ListenerBroadcaster).listeners["test"] = this
    }

    override fun log(key: String, value: String) {
        lines += "$key:$value"
    }

    override fun log(event: String) {
        lines += event
    }

    override fun init(application: Application) {}
    override fun flush() {}
    override fun onKeyRemoved(key: String) {}
    override fun report(key: String, mapWrapper: EventParams) {}
    override fun reportAdError(code: Int, adType: String, platformCode: Int, errorMsg: String, adPlatformErrorMsg: String) {}
    override fun reportException(type: String, throwable: Throwable) {}
}
