package app.floating

import android.app.Activity
import android.graphics.Outline
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import com.belnotra.ads.core.conf.AppPromotion
import com.bumptech.glide.Glide

/**
 * Promotion icon pinned over the game. It shows the items of currentData one after another, each
 * for its own duration, and hides itself when its pending hide runs.
 */
class PromotionIconView(activity: Activity) : FrameLayout(activity) {

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** Delay in ms after which the pending hide runs. */
    @JvmField
    var hideDelay = 0L

    @JvmField
    var pendingHide: Runnable? = null

    @JvmField
    var pendingShow: Runnable? = null

    @JvmField
    var currentData: List<*> = emptyList<Any>()

    /** Index of the next item to show. */
    @JvmField
    var nextIndex = 0

    /** The item on screen, handed to the click callback. */
    var currentItem: AppPromotion? = null
        private set

    val iconView = ImageView(activity)

    init {
        val size = (56 * resources.displayMetrics.density).toInt()
        addView(iconView, LayoutParams(size, size))
    }

    fun setCornerRadiusDp(radiusDp: Float) {
        val radius = radiusDp * resources.displayMetrics.density
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }

    /**
     * Shows the item at nextIndex, tells onShown, and schedules the next item after the shown item's
     * duration. With one item, or a duration of 0 or less, the carousel stops on it.
     */
    fun showNext(onShown: (Any?) -> Unit) {
        val data = currentData
        if (data.isEmpty()) return
        val item = data[nextIndex % data.size] as AppPromotion
        nextIndex = (nextIndex + 1) % data.size
        currentItem = item
        iconView.contentDescription = item.pkg
        Glide.with(context).load(item.icon).into(iconView)
        visibility = View.VISIBLE
        onShown(item)
        pendingShow?.let { mainHandler.removeCallbacks(it) }
        if (data.size > 1 && item.duration > 0) {
            val next = Runnable { showNext(onShown) }
            pendingShow = next
            mainHandler.postDelayed(next, item.duration)
        }
    }

    /** Hides the icon and stops the carousel. */
    fun hide() {
        pendingShow?.let { mainHandler.removeCallbacks(it) }
        pendingShow = null
        visibility = View.GONE
    }

    /** Drops every pending show and hide and empties the carousel. */
    fun reset() {
        pendingShow?.let { mainHandler.removeCallbacks(it) }
        pendingHide?.let { mainHandler.removeCallbacks(it) }
        pendingShow = null
        pendingHide = null
        currentData = emptyList<Any>()
        currentItem = null
        nextIndex = 0
    }
}
