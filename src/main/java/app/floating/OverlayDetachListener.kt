package app.floating

import android.view.View

/** When an overlay leaves the window, its carousel stops and its placement is freed. */
class OverlayDetachListener(
    private val manager: OverlayManager,
    private val placementId: String,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        (v as PromotionIconView).reset()
        if (manager.views[placementId] === v) {
            manager.views.remove(placementId)
        }
    }
}
