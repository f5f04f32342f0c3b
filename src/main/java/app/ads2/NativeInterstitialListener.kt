package app.ads2

import adcore.EventType
import app.ads.launch.Ad

/** Listener of a native interstitial view: its show or render failure, and its release. */
interface NativeInterstitialListener {
    fun onEvent(ad: Ad, eventType: EventType)

    fun onRelease(ad: Ad)
}
