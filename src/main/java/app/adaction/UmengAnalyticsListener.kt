/*
 * Forwards analytics calls to Umeng's MobclickAgent with the Application that init stores as
 * context; before init, every call passes null. Ad errors go out as one "ad_error" event keyed by
 * the parameter names.
 */
package app.adaction

import android.app.Application
import android.content.Context
import ads.image.EventParams
import app.analytics.AnalyticsListener
import com.umeng.analytics.MobclickAgent

/** The "umeng" analytics listener: hands each event, ad error and exception on to Umeng. */
class UmengAnalyticsListener : AnalyticsListener {
    private var context: Context? = null

    override fun init(application: Application) {
        context = application
    }

    override fun flush() {
        MobclickAgent.onKillProcess(context)
    }

    /** Umeng keeps nothing per key. */
    override fun onKeyRemoved(key: String) {
    }

    override fun report(key: String, mapWrapper: EventParams) {
        // The params are copied into a new LinkedHashMap, keeping their order, so Umeng gets its
        // own map.
        MobclickAgent.onEventObject(context, key, LinkedHashMap(mapWrapper.map))
    }

    override fun reportAdError(code: Int, adType: String, platformCode: Int, errorMsg: String, adPlatformErrorMsg: String) {
        MobclickAgent.onEventObject(
            context, "ad_error", linkedMapOf<String, Any?>(
                "code" to code, "adType" to adType, "platformCode" to platformCode,
                "errorMsg" to errorMsg, "adPlatformErrorMsg" to adPlatformErrorMsg
            )
        )
    }

    override fun reportException(type: String, throwable: Throwable) {
        // The throwable is wrapped so the type string travels as the message, with throwable as
        // its cause.
        MobclickAgent.reportError(context, RuntimeException(type, throwable))
    }

    override fun log(key: String, value: String) {
        MobclickAgent.onEvent(context, key, value)
    }

    override fun log(event: String) {
        MobclickAgent.onEvent(context, event)
    }
}
