package com.belnotra.core.listener

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Singleton lifecycle observer.
 */
class AppLifecycleListener : DefaultLifecycleObserver {

    companion object {
        @Volatile
        private var instance: AppLifecycleListener? = null

        fun getInstance(): AppLifecycleListener {
            // @Volatile plus the locked second check gives every thread the same instance.
            return instance ?: synchronized(this) {
                instance ?: AppLifecycleListener().also { instance = it }
            }
        }
    }

    var started: Boolean = false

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
