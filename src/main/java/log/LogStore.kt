package log

import app.ads.broadcast.ListenerBroadcaster
import app.analytics.AnalyticsListener

/** The event and error log: every call reaches each listener the broadcaster holds. */
object LogStore {
    @JvmStatic
    fun getInstance(): AnalyticsListener = ListenerBroadcaster.lazyInstance.value as AnalyticsListener

    @JvmStatic
    fun get(): AnalyticsListener = getInstance()

    @JvmStatic
    fun getLogger(): AnalyticsListener = getInstance()
}
