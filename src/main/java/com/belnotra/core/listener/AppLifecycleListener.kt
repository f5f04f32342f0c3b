/*
 * Provides one shared DefaultLifecycleObserver with a flag that records whether it has been
 * registered. Its lifecycle callbacks change no state: onStop and onDestroy only evaluate the
 * class name and discard it, and the other callbacks are empty.
 */
package com.belnotra.core.listener

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AppLifecycleListener : DefaultLifecycleObserver {

    companion object {
        @JvmField
        @Volatile
        var instance: AppLifecycleListener? = null

        /** Guards the creation of the shared instance (LeyunAdApplication). */
        val lock = Any()

        fun getInstance(): AppLifecycleListener {
            return instance ?: synchronized(this) {
                instance ?: AppLifecycleListener().also { instance = it }
            }
        }
    }

    /**
     * The backing field for registered; it starts false until it is set.
     */
    private var started: Boolean = false

    /** Whether the listener observes the process lifecycle (LeyunAdApplication sets it once). */
    var registered: Boolean
        get() = started
        set(value) {
            started = value
        }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        AppLifecycleListener::class.simpleName
    }

    override fun onDestroy(owner: LifecycleOwner) {
        AppLifecycleListener::class.simpleName
    }
}
