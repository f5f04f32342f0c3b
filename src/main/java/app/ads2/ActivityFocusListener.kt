package app.ads2

import android.app.Activity
import ads.image.FocusListenerRegistry
import java.util.concurrent.atomic.AtomicInteger

/**
 * Follows one activity's focus for its AdSession: each time the activity comes to the front the
 * session's counter goes up, and every focus change stamps the session's timestamp.
 */
class ActivityFocusListener(val activity: Activity, private val session: AdSession) {
    init {
        FocusListenerRegistry.getInstance().attach(activity.application)
    }

    fun onFocusChanged(activity: Activity, hasFocus: Boolean) {
        if (activity !== this.activity) return
        if (hasFocus) (session.counter as? AtomicInteger)?.incrementAndGet()
        session.timestamp = System.currentTimeMillis()
    }
}
