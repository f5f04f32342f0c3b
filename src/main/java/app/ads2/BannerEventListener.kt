package app.ads2

import app.ads.launch.Ad
import app.ads2.listener.AdEventListener

/** What a game hears from a banner ad: its load result and click, its show and its close. */
interface BannerEventListener : AdEventListener {
    fun onAdShown(ad: Ad)

    fun onAdClosed(ad: Ad)
}
