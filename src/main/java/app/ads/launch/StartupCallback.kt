package app.ads.launch

import listener.AdConfigCallback

/**
 * Holder passed between start-up steps. Kind 0 carries the AgreementRunnable that the ad-config
 * bootstrap runs when it is done; other kinds keep a shared flag.
 */
class StartupCallback(@JvmField var delegate: Any?, @JvmField val kind: Int) : AdConfigCallback {

    @JvmField
    var flag: Any? = null

    constructor(kind: Int) : this(null, kind)
}
