package ads.image

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ads2.ActivityFocusListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registry of the activity focus listeners: once attached to the Application it hands every
 * activity's resume and pause to each listener, and drops a listener when its activity is
 * destroyed.
 */
class FocusListenerRegistry private constructor() : Application.ActivityLifecycleCallbacks {
    val listeners: MutableCollection<ActivityFocusListener> = CopyOnWriteArrayList()
    private val attached = AtomicBoolean(false)

    /** Registers this registry with the application once. */
    fun attach(application: Application) {
        if (attached.compareAndSet(false, true)) application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) = listeners.forEach { it.onFocusChanged(activity, true) }

    override fun onActivityPaused(activity: Activity) = listeners.forEach { it.onFocusChanged(activity, false) }

    override fun onActivityDestroyed(activity: Activity) {
        listeners.removeIf { it.activity === activity }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val shared by lazy { FocusListenerRegistry() }

        @JvmStatic
        fun getInstance(): FocusListenerRegistry = shared
    }
}
