package platform

import adapter.StandardAdAdapter

/** Holds the adapter of the platform the app runs on; null on platforms without one. */
class AdPlatformManager private constructor() {
    @JvmField
    @Volatile
    var adapter: StandardAdAdapter? = null

    companion object {
        @JvmField
        val instance = AdPlatformManager()
    }
}
