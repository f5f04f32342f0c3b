package app.ads.loader

import ad.report.AdReporter
import adapi.BaseAd
import aderror.AdError
import android.app.Activity
import android.view.View
import app.ads.AdDisplayManager

/**
 * One ad load started by AdTypeDispatcher. When the SDK delivers the ad it goes into the
 * AdDisplayManager cache under its type key and, unless it was a preload, the handler is told so
 * that it shows it; a load error goes to the handler's cancelLoad. The task also hears the show
 * events of its ad once AdDisplayManager shows it.
 */
abstract class LoadTask(
    @JvmField val reporter: AdReporter,
    @JvmField val adId: String,
    @JvmField val adType: String,
    @JvmField val manager: ads.AdManager,
    @JvmField val activity: Activity,
    @JvmField val isPreload: Boolean,
    @JvmField val handler: ads.AdLoader,
) {
    protected var loaded: BaseAd? = null

    protected fun cacheLoaded(ad: BaseAd) {
        loaded = ad
        reporter.reportLoaded()
        AdDisplayManager.INSTANCE.cacheAd(adType, this)
        if (!isPreload) handler.startLoad()
    }

    protected fun failLoad(error: AdError) {
        reporter.reportLoadFail(error)
        handler.cancelLoad()
    }

    /** Shows the loaded ad in the activity and returns it. */
    abstract fun showLoaded(activity: Activity): Any?

    fun onAdShown(view: View?) {
        reporter.reportShow(loaded?.getPrice() ?: 0.0)
        handler.show()
    }

    fun onShowError(error: AdError) {
        reporter.reportRenderFail(error)
        handler.cancelLoad()
    }

    fun onClicked() {
        reporter.reportClick()
    }

    fun onAdClosed() {
        reporter.reportDestroy(loaded?.getPrice() ?: 0.0)
        loaded?.release()
        handler.release()
    }

    fun onDestroy() {}
}
