package app.ads2

import adcore.AdCategory
import android.view.View
import java.util.concurrent.atomic.AtomicInteger

/**
 * Two per-item callbacks. With a weight source, a total and a range map (the weighted pick of
 * NativeAdBinder): each item gets the range [total, total + weight) and the total grows by its
 * weight. With an impression callback and a view (OverlayManager's carousel): each item shown is
 * handed to the callback with the view.
 */
class ItemCallback : (Any?) -> Unit {
    private val weightOf: Any?
    private val total: AtomicInteger?
    private val ranges: HashMap<Any?, WeightRange>?
    private val onItem: ((Any?, Any?) -> Any?)?
    private val view: View?

    constructor(weightOf: Any?, total: AtomicInteger, ranges: HashMap<Any?, WeightRange>) {
        this.weightOf = weightOf
        this.total = total
        this.ranges = ranges
        this.onItem = null
        this.view = null
    }

    constructor(onItem: (Any?, Any?) -> Any?, view: View) {
        this.weightOf = null
        this.total = null
        this.ranges = null
        this.onItem = onItem
        this.view = view
    }

    override fun invoke(item: Any?) {
        val onItem = onItem
        if (onItem != null) {
            onItem(view, item)
            return
        }
        // An item's weight comes from the weight source when it is a function, else from the
        // AdCategory's own weight; anything else weighs 1.
        @Suppress("UNCHECKED_CAST")
        val weight = (weightOf as? (Any?) -> Any?)?.invoke(item) as? Int ?: (item as? AdCategory)?.weight ?: 1
        val range = WeightRange(ranges!!.size)
        range.start = total!!.get()
        range.end = total.addAndGet(weight)
        ranges[item] = range
    }
}
