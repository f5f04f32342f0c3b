/*
 * Loads a native ad and renders it into its container. The SDK reports the load to this task as
 * its AdOwner, and the task caches the handle or fails the load through LoadTask. showLoaded gives
 * the handle the container when it accepts one, then shows it with a new ShowEvents owner. That
 * owner forwards show, render failure, click and close to LoadTask's reporting and handler calls.
 */
package app.ads.loader

import ad.report.AdReporter
import adapi.AdHandle
import adapi.AdOwner
import aderror.AdError
import ads.image.AdContext
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ads.launch.AdState

/** Load of a native or native template ad (load kind 3) rendered into its container. */
class NativeLoadTask(
    reporter: AdReporter,
    adId: String,
    adType: String,
    manager: ads.AdManager,
    activity: Activity,
    private val container: FrameLayout,
    isPreload: Boolean,
    handler: ads.AdLoader,
) : LoadTask(reporter, adId, adType, manager, activity, isPreload, handler), AdOwner {

    override fun onLoaded(handle: AdHandle) = cacheLoaded(handle)

    override fun onLoadFail(error: AdError) = failLoad(error)

    override fun showLoaded(activity: Activity): Any? {
        // Valid only after onLoaded has cached the handle; loaded is null until then.
        val ad = loaded as AdHandle
        if (ad.acceptsContainer()) ad.container = container
        ad.show(activity, ShowEvents(activity))
        return ad
    }

    /** The owner the native ad reports its show events to. */
    private inner class ShowEvents(activity: Activity) : adbase.AdLoader(activity, AdContext(), null, AdState()) {
        override fun onAdShow(view: View) = onAdShown(view)

        override fun onRenderFail(error: AdError) = onShowError(error)

        override fun onClicked() = this@NativeLoadTask.onClicked()

        override fun onAdClose() = this@NativeLoadTask.onAdClosed()
    }
}
