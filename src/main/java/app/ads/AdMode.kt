package app.ads

import platform.AdApiProvider

/**
 * Hands out the factory of the ad platform the app runs on.
 */
class AdMode private constructor() {
    companion object {
        /** The current platform's factory, set once the platform is known. */
        @Volatile
        @JvmStatic
        var provider: AdApiProvider? = null

        @JvmStatic
        fun getInstance(): AdApiProvider = provider ?: throw IllegalStateException("no ad platform set")
    }
}
