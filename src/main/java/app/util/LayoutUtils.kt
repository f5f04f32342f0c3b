package app.util

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The game's ad layers: full-size FrameLayouts stacked over the activity's content view, made on
 * first use and found again by their tag. A higher layer draws (and takes touches) above a lower
 * one; ads that must sit above the game's own views ask for a higher layer.
 */
object LayoutUtils {

    /** Returns the layer [layer] of [activity]'s content, or null when it has no content view. */
    @JvmStatic
    fun findContentLayout(activity: Activity, layer: Int): FrameLayout? =
        findOrAddContainer(activity, "ad_layer_$layer", FrameLayout.LayoutParams(-1, -1))?.also { it.translationZ = layer.toFloat() }

    /** The FrameLayout tagged [tag] in [activity]'s content, added there with [params] on first use. */
    @JvmStatic
    fun findOrAddContainer(activity: Activity, tag: Any, params: FrameLayout.LayoutParams): FrameLayout? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
        content.findViewWithTag<FrameLayout>(tag)?.let { return it }
        return FrameLayout(activity).also {
            it.tag = tag
            content.addView(it, params)
        }
    }

    /** The same layer (NativeAdView's name for it). */
    @JvmStatic
    fun findAdParent(activity: Activity, layer: Int): FrameLayout? = findContentLayout(activity, layer)

    /** The same layer, for an activity that has a content view (CallbackRouter's name for it). */
    @JvmStatic
    fun findAdContainer(activity: Activity, layer: Int): FrameLayout = findContentLayout(activity, layer)!!
}
