package app.task

import app.floating.PromotionIconView

/** Kind 5 hides a promotion overlay when its delay is up. */
class HideRunnable(private val view: PromotionIconView, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 5) {
            view.pendingHide = null
            view.hide()
        }
    }
}
