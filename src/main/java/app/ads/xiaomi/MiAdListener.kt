/*
 * Receives load and interaction callbacks for a XiaomiAdSlot and turns each into slot state
 * changes, reporter calls, a forward to the optional BannerViewListener and an AdTracker event.
 * Every callback casts ownerRef.get() to the slot, so the slot must still be reachable when an
 * event arrives. On load, it stores the ad and its price on the slot and builds nested frames
 * inside the slot's adView. It then hands the innermost frame to AdLoadCallback for rendering.
 */
package app.ads.xiaomi

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.base.BaseAdListener
import aderror.AdError
import app.ads.launch.AdController
import app.start.AdLoadCallback
import app.tracking.AdTracker
import app.ads.sdk.AdInteractionListener
import app.ads.sdk.AdLoadListener
import ads.unit.FrameAd
import com.belnotra.xiaomiAdapter.ad.MiAdLoader
import com.belnotra.ads.R

class MiAdListener(slot: XiaomiAdSlot) : BaseAdListener(slot, slot.settings.listenerHolder), AdLoadListener, AdInteractionListener {
    /**
     * Read from the holder on each access, so a listener set or cleared later is picked up. When
     * it is null, events are still reported and tracked.
     */
    private val listener get() = holder.value as BannerViewListener?

    override fun onAdClosed() {
        val slot = ownerRef.get() as XiaomiAdSlot
        slot.refreshState()
        listener?.onAdClosed(slot.adView)
        // event codes sent by this listener: 2 from onAdLoaded, 5 closed, 3 exposed, 4 clicked, 1 load
        // failed; onAdError and onDestroy send none
        AdTracker.track(5, slot, slot.trackingTag)
    }

    override fun onAdError(error: AdError) {
        val slot = ownerRef.get() as XiaomiAdSlot
        slot.reporter.reportRenderFail(error)
        slot.refreshState()
        // Uses the two-argument error builder, while onAdLoadFailed passes the message twice.
        listener?.onAdError(slot.adView, MiAdLoader.buildXiaomiAdapterError(error.code, error.message as String?))
    }

    override fun onAdLoadFailed(error: AdError) {
        val slot = ownerRef.get() as XiaomiAdSlot
        slot.reporter.reportLoadFail(error)
        val message = error.message as String?
        listener?.onAdError(slot.adView, MiAdLoader.buildXiaomiAdapterError(error.code, message, message))
        AdTracker.track(1, slot, slot.trackingTag)
    }

    override fun onAdExposed() {
        val slot = ownerRef.get() as XiaomiAdSlot
        slot.reporter.reportShow(slot.price)
        listener?.onAdExposed(slot.adView)
        AdTracker.track(3, slot, slot.trackingTag)
    }

    override fun onAdLoaded(ad: FrameAd) {
        val slot = ownerRef.get() as XiaomiAdSlot
        // The ad and its price are stored before any views are built, so onAdExposed and onDestroy
        // can report that price.
        slot.slotState.data = ad
        slot.reporter.reportLoaded()
        slot.price = ad.price()
        // Clears earlier content and then nests the views. adView fills its parent (-1 is
        // MATCH_PARENT) and holds a full-size frame. That frame holds a child that is full width
        // and wrap-content high (-2), pinned to the top or bottom by AdController.bannerOnTop.
        slot.adView.removeAllViews()
        slot.adView.layoutParams = FrameLayout.LayoutParams(-1, -1)
        val frameLayout = FrameLayout(slot.activity)
        slot.adView.addView(frameLayout, FrameLayout.LayoutParams(-1, -1))
        val layoutParams = FrameLayout.LayoutParams(-1, -2)
        val child = FrameLayout(slot.activity)
        if (AdController.instance.bannerOnTop) {
            layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        } else {
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        if (slot.activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val defaultDisplay = slot.activity.windowManager.defaultDisplay
            // In landscape the child is half the display width; a 2400 px display gives 1200.
            layoutParams.width = (defaultDisplay.width * 0.5f).toInt()
        }
        frameLayout.addView(child, layoutParams)
        val activity = slot.activity
        // find the ad container, or attach a new one to the bottom of the content view
        var adContainer: View? = activity.findViewById<FrameLayout>(R.id.ad_bottom_placeholder)
        if (adContainer == null) {
            val newContainer = FrameLayout(activity)
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            if (content != null) {
                val containerParams = FrameLayout.LayoutParams(-1, -2)
                containerParams.gravity = Gravity.BOTTOM
                content.addView(newContainer, containerParams)
                newContainer.id = R.id.ad_bottom_placeholder
                adContainer = newContainer
            }
        }
        // Whether found or newly made, the container is set to match its parent in both
        // directions, replacing the wrap-content height it was added with.
        if (adContainer != null) {
            adContainer.layoutParams = FrameLayout.LayoutParams(-1, -1)
        }
        // A throw from loadAd is forwarded as adapter error -1 with an empty message, and event 2
        // is still tracked afterwards.
        val loader = AdLoadCallback(this, ad, child)
        try {
            loader.loadAd()
        } catch (e: Throwable) {
            listener?.onAdError(slot.adView, MiAdLoader.buildXiaomiAdapterError(-1, ""))
        }
        AdTracker.track(2, slot, slot.trackingTag)
    }

    override fun onClicked() {
        val slot = ownerRef.get() as XiaomiAdSlot
        slot.reporter.reportClick()
        slot.refreshState()
        listener?.onAdClicked(slot.adView)
        AdTracker.track(4, slot, slot.trackingTag)
    }

    override fun onDestroy() {
        val slot = ownerRef.get() as XiaomiAdSlot
        // Only reports destruction with the last stored price; no views or listener are touched.
        slot.reporter.reportDestroy(slot.price)
    }
}
