/*
 * Forwards every analytics call to each registered listener, so one AnalyticsListener can stand in
 * for many. Delivery follows the map's insertion order, and only the map values are used.
 * ListenerRegistryFactory creates the shared instance the first time lazyInstance is read.
 */
package app.ads.broadcast

import android.app.Application
import ads.image.EventParams
import app.analytics.AnalyticsListener
import java.util.LinkedHashMap

class ListenerBroadcaster : AnalyticsListener {
    /**
     * Must be assigned before any call, or access throws; ListenerRegistryFactory sets it to an
     * empty map. If a listener throws, the listeners after it do not receive that call.
     */
    lateinit var listeners: LinkedHashMap<Any?, AnalyticsListener>

    override fun flush() {
        for (listener in listeners) {
            listener.value.flush()
        }
    }

    override fun onKeyRemoved(key: String) {
        for (listener in listeners) {
            listener.value.onKeyRemoved(key)
        }
    }

    override fun report(key: String, mapWrapper: EventParams) {
        mapWrapper.map.toString()
        for (listener in listeners) {
            listener.value.report(key, mapWrapper)
        }
    }

    override fun reportAdError(
        code: Int,
        adType: String,
        platformCode: Int,
        errorMsg: String,
        adPlatformErrorMsg: String
    ) {
        for (listener in listeners) {
            listener.value.reportAdError(code, adType, platformCode, errorMsg, adPlatformErrorMsg)
        }
    }

    override fun init(application: Application) {
        for (listener in listeners) {
            listener.value.init(application)
        }
    }

    override fun reportException(type: String, throwable: Throwable) {
        for (listener in listeners) {
            listener.value.reportException(type, throwable)
        }
    }

    override fun log(key: String, value: String) {
        for (listener in listeners) {
            listener.value.log(key, value)
        }
    }

    override fun log(event: String) {
        for (listener in listeners) {
            listener.value.log(event)
        }
    }

    companion object {
        /**
         * Runs ListenerRegistryFactory.invoke once, on first access. The value is typed Any, so
         * callers must cast it to ListenerBroadcaster.
         */
        val lazyInstance = lazy(ListenerRegistryFactory.instance)
    }
}
