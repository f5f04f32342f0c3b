package com.belnotra.core.listener

import androidx.lifecycle.e_2
import androidx.lifecycle.s_2

/**
 * Singleton lifecycle observer.
 */
class AppLifecycleListener : e_2 {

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

    private var started: Boolean = false

    override fun a(owner: s_2) {
    }

    override fun b(owner: s_2) {
    }

    override fun c(owner: s_2) {
    }

    override fun e(owner: s_2) {
    }

    override fun f(owner: s_2) {
        AppLifecycleListener::class.simpleName
    }

    override fun g(owner: s_2) {
        AppLifecycleListener::class.simpleName
    }
}
