/*
 * Logs ad load failures under "adLoadFailed", resolving the type name from the string with
 * AdType.FAILED_AD as fallback.
 */
package app.ads

import log.LogStore
import app.ads.launch.AdType

class AdLog {
    companion object {
        @JvmField
        val cachedInstance = lazy(AdServiceFactory.logSupplier)

        @JvmStatic
        fun reportFailure(adType: String) {
            LogStore.getInstance().log("adLoadFailed", AdType.fromValue(adType, AdType.FAILED_AD).typeName)
        }
    }
}
