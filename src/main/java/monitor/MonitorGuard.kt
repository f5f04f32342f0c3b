package monitor

import android.app.Activity

/**
 * Hook run at the top of an activity's onCreate. Nothing is installed by default, so the call is
 * skipped until something sets [tracker].
 */
object MonitorGuard {
    fun interface Tracker {
        fun track(activity: Activity)
    }

    @JvmField
    @Volatile
    var tracker: Tracker? = null
}
