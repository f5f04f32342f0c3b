package app.ads

import app.nativead.ErrorLogger
import app.ads.launch.AdType

class AdLog {
    companion object {
        @JvmField
        val cachedInstance = ErrorLogger.createLazy(AdServiceFactory.instanceSupplier)

        @JvmStatic
        fun reportFailure(adType: String) {
            AdType.typeName(adType, AdType.FAILED_AD)
        }
    }
}
