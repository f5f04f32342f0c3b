package app.floating

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.dialog.ConfirmCallback
import java.util.WeakHashMap

/**
 * Floating entry over the game: a round button with a progress bar, one per activity. The caller
 * adds rootView to the activity once (isAttached); startProgressAnimation fills the bar over
 * autoHideDelay ms and then hides the button. A click tells the shared listener.
 */
class FloatingView private constructor(activity: Activity?) {

    var isAttached = false
    lateinit var hostActivity: Activity
    lateinit var rootView: View
    lateinit var layoutParams: ViewGroup.LayoutParams

    /** How long the progress runs before the view hides; 0 keeps it shown. */
    var autoHideDelay = 0L

    private var progressBar: ProgressBar? = null
    private var animator: ValueAnimator? = null

    init {
        if (activity != null) {
            hostActivity = activity
            val density = activity.resources.displayMetrics.density
            val root = FrameLayout(activity)
            root.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.argb(160, 0, 0, 0))
            }
            val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
            bar.max = PROGRESS_MAX
            root.addView(bar, FrameLayout.LayoutParams(-1, (4 * density).toInt(), Gravity.BOTTOM))
            root.setOnClickListener { listener?.onConfirm() }
            progressBar = bar
            rootView = root
            val size = (48 * density).toInt()
            layoutParams = FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END)
        }
    }

    fun startProgressAnimation() {
        val bar = progressBar ?: return
        // The old run's end listener would hide the view, so it goes before the cancel.
        animator?.removeAllListeners()
        animator?.cancel()
        bar.progress = 0
        if (autoHideDelay <= 0L) return
        val anim = ValueAnimator.ofInt(0, PROGRESS_MAX).setDuration(autoHideDelay)
        anim.addUpdateListener { bar.progress = it.animatedValue as Int }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                rootView.visibility = View.GONE
            }
        })
        animator = anim
        anim.start()
    }

    companion object {
        private const val PROGRESS_MAX = 1000

        /** Told when the player taps the floating view. */
        @JvmStatic
        var listener: ConfirmCallback? = null

        private val views = WeakHashMap<Activity, FloatingView>()
        private var last: FloatingView? = null

        /** The view of the activity; null gives the last one asked for (a detached one at first). */
        @JvmStatic
        fun of(activity: Activity?): FloatingView {
            val view = if (activity == null) last ?: FloatingView(null) else views.getOrPut(activity) { FloatingView(activity) }
            last = view
            return view
        }
    }
}
