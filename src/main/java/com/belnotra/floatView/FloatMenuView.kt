package com.belnotra.floatView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.policy.DelayedCheckTask
import java.util.Timer

/**
 * A round floating button the user can drag over the game. While attached, DelayedCheckTask(this, 2)
 * sends message 1 every few seconds unless the button is being dragged; message 1 tucks the button
 * half behind the nearest side edge. Touching it brings it back.
 */
class FloatMenuView(context: Context) : FrameLayout(context) {
    companion object {
        const val DEFAULT_FLAG = 0
        private const val IDLE_MILLIS = 3000L
    }

    @JvmField
    @Volatile
    var dragging = false

    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 1) tuck()
        true
    }

    private var timer: Timer? = null
    private var downX = 0f
    private var downY = 0f

    init {
        val size = (48 * resources.displayMetrics.density).toInt()
        minimumWidth = size
        minimumHeight = size
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.argb(200, 33, 33, 33))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        timer = Timer().also { it.schedule(DelayedCheckTask(this, 2), IDLE_MILLIS, IDLE_MILLIS) }
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = true
                translationX = 0f
                downX = event.rawX - x
                downY = event.rawY - y
            }
            MotionEvent.ACTION_MOVE -> {
                x = event.rawX - downX
                y = event.rawY - downY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    /** Half-hides the button behind the side edge it is nearest to. */
    private fun tuck() {
        val parentView = parent as? View ?: return
        val left = x + width / 2f < parentView.width / 2f
        translationX = 0f
        x = if (left) -width / 2f else parentView.width - width / 2f
    }
}
