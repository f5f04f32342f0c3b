package callback

import android.app.Application
import common.ParamMap

/**
 * What the ad layer starts with once the SDK's init succeeds: the application, its init
 * parameters and the consent screen's runnable that ends the start.
 */
class SdkStartCallback(
    @JvmField val application: Application,
    @JvmField val config: ParamMap,
    @JvmField val agreement: Any?,
)
