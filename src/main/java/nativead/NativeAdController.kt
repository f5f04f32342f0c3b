package nativead

import ads.holder.AdHolder
import app.ads.launch.Ad
import app.ads2.error.AdError

/** Control of a native ad view: show it, take it down, and report to its holder's listener. */
interface NativeAdController {
    fun getAdHolder(): AdHolder

    fun isVisible(): Boolean

    fun notifyListener(ad: Ad?, error: AdError?)

    fun requestShow()

    fun dismissAd()

    fun destroy()
}
