package app.ads.launch

import ads.image.AdContext
import android.app.Activity
import android.view.ViewGroup
import api.BannerAd
import app.ads.CurrentPlatform

/**
 * One banner ad for one activity, created by the current platform with these parameters. show
 * puts the container it renders into in container.
 */
class BannerHolder(activity: Activity, params: AdContext) : AdFacade(), BannerAdOwner {
    @JvmField
    val holder: BannerAd = CurrentPlatform.getInstance().createBannerAdApi(activity, params, this)

    @JvmField
    var container: ViewGroup? = null

    override fun target() = holder

    fun startLoad() = holder.load()

    fun show(container: ViewGroup?) {
        this.container = container
        holder.show()
    }
}
