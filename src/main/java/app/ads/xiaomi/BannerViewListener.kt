package app.ads.xiaomi

import android.view.View
import app.ads2.error.AdError

/** The game's listener of a Xiaomi banner, kept in AdSettings.listenerHolder. */
interface BannerViewListener {
    fun onAdClosed(view: View)

    fun onAdError(view: View, error: AdError)

    fun onAdExposed(view: View)

    fun onAdClicked(view: View)
}
