package app.ads2

import adcore.EventType
import app.ads.launch.Ad

/** Listener of a self-rendered native ad view: told when it shows or fails to render. */
interface NativeEventListener {
    fun onEvent(ad: Ad, eventType: EventType)
}
