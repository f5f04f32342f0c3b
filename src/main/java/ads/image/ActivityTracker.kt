package ads.image

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Registered by LeyunAdApplication before any activity starts: keeps the activity in front (the last
 * one resumed, until it is destroyed).
 */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {
    companion object {
        private val tracker = ActivityTracker()

        @JvmStatic
        fun getInstance(): Application.ActivityLifecycleCallbacks = tracker

        /** The activity in front, or null. */
        @JvmStatic
        fun currentActivity(): Activity? = tracker.current?.get()
    }

    @Volatile
    private var current: WeakReference<Activity>? = null

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
