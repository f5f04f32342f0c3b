package app.ads.launch

import ads.image.AdContext
import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import adslot.FloatingAdSlot
import api.NativeAd
import app.ads.CurrentPlatform

/**
 * One native ad for one activity, created by the current platform with these parameters. show
 * puts the container it renders into in container.
 */
class AdHolder(@JvmField val activity: Activity, params: AdContext) : AdFacade(), NativeAdOwner {
    @JvmField
    val api: NativeAd = CurrentPlatform.getInstance().createNativeAdApi(activity, params, this)

    @JvmField
    var container: ViewGroup? = null

    val ad: Ad
        get() = api

    override fun target() = api

    fun startLoad() = api.load()

    fun show(container: ViewGroup?) {
        this.container = container
        // A floating ad (the Xiaomi native ad) draws in its own layout: it takes the container's place.
        (api.adModel as? FloatingAdSlot)?.layoutParams = (container?.layoutParams as? FrameLayout.LayoutParams)?.let { FrameLayout.LayoutParams(it) }
        api.show()
    }

    fun destroy() = api.destroy()
}
