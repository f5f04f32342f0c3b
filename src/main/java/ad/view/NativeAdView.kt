/*
 * Native ad view that puts its content into a wrapper FrameLayout, attached at construction to an
 * activity parent chosen by ad type and a manager setting. Showing makes the wrapper visible once
 * the ad is ready. Dismissing empties and detaches the wrapper through AdCallbacks kind 0.
 * Failures reach the holder's listener as onAdLoadFailed with an error reason.
 */
package ad.view

import app.ads2.error.AdError
import ads.holder.AdHolder
import ads.image.AdSlot
import ads.image.Maybe
import app.ads.launch.Ad
import app.ads.launch.AdType
import app.ads.launch.NativeAd
import app.ads2.listener.AdEventListener
import app.util.LayoutUtils
import com.belnotra.ads.R
import com.belnotra.ads.manager.AdWeightUtils
import nativead.NativeAdController
import android.app.Activity
import android.view.View
import android.widget.FrameLayout

class NativeAdView(
    activityContext: Activity,
    adSlot: AdSlot,
    nativeAd: NativeAd
) : AdViewBase(activityContext, adSlot, AdHolder(), nativeAd), NativeAdController {

    /**
     * Stays empty when no parent is found; showing then does nothing, and dismissAd reports
     * NO_CONTAINER.
     */
    @JvmField
    val adViewHolder: Maybe<Any> = Maybe.empty()

    init {
        LayoutUtils.findAdParent(activityContext, 1)
        val wantsOnTop = AdWeightUtils.getManager().isShowNativeExpressOnTop()
        val currentType = adType
        val typeName = currentType.typeName
        // Parent 3 is used only for the two express native types while the manager asks for them
        // on top; every other case uses parent 2.
        val parent = if (wantsOnTop && (currentType == AdType.NATIVE_AD_EX || currentType == AdType.NATIVE_VIDEO_AD_EX)) {
            LayoutUtils.findAdParent(activityContext, 3)
        } else {
            LayoutUtils.findAdParent(activityContext, 2)
        }
        parent?.let {
            val wrapper = FrameLayout(activityContext)
            // The wrapper starts hidden (GONE).
            it.addView(
                wrapper,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
            wrapper.visibility = View.GONE
            adViewHolder.value = wrapper
        }
        // The express layout is added only when both the inflated view and the wrapper exist.
        inflateContainer(R.layout.ad_native_express)?.let { (adViewHolder.value as FrameLayout?)?.addView(it) }
    }

    override fun getAdHolder(): AdHolder = spec as AdHolder

    override fun isVisible(): Boolean {
        val box = adViewHolder
        val result = if (box.isPresent()) {
            Maybe.of((box.value as FrameLayout).visibility == View.VISIBLE)
        } else {
            Maybe.empty()
        }
        // A missing wrapper reads as not visible.
        return (result.value ?: false) as Boolean
    }

    override fun notifyListener(ad: Ad?, error: AdError?) {
        ((spec as AdHolder).listener.value as AdEventListener?)?.onAdLoadFailed(containerAd, error)
    }

    override fun dismissAd() {
        val mount = AdCallbacks(this, 0)
        adViewHolder.ifPresent(mount)
        // Kind 0 leaves the wrapper reference in the holder, so NO_CONTAINER is reported only when
        // no wrapper was ever created.
        if (adViewHolder.value == null) {
            ((spec as AdHolder).listener.value as AdEventListener?)?.onAdLoadFailed(containerAd, AdError.NO_CONTAINER)
        }
    }

    override fun requestShow() {
        // When the ad is ready, the wrapper is shown and the method returns, so only a not-ready
        // ad reaches the NOT_READY report.
        if (checkReady()) return adViewHolder.ifPresent { (it as FrameLayout).visibility = View.VISIBLE }
        ((spec as AdHolder).listener.value as AdEventListener?)?.onAdLoadFailed(containerAd, AdError.NOT_READY)
    }

    override fun destroy() {
        this.apiHolder.destroy()
    }
}
