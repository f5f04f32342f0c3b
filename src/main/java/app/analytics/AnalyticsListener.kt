package app.analytics

import android.app.Application
import ads.image.EventParams

/** Sink of the app's analytics: events, ad errors and exceptions. */
interface AnalyticsListener {
    fun init(application: Application)

    fun flush()

    fun onKeyRemoved(key: String)

    fun report(key: String, mapWrapper: EventParams)

    fun reportAdError(code: Int, adType: String, platformCode: Int, errorMsg: String, adPlatformErrorMsg: String)

    fun reportException(type: String, throwable: Throwable)

    fun log(key: String, value: String)

    /** One named event without parameters, e.g. "s_Splash". */
    fun log(event: String)

    // The names some callers use for the same calls.
    fun logEvent(event: String) = log(event)

    fun record(event: String) = log(event)
}
