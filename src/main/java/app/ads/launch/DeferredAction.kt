package app.ads.launch

import android.app.Activity
import android.widget.FrameLayout
import app.ads2.NativeAdLoader
import request.AnswerCallback

/**
 * Dispatches on type and casts first and second to whatever that type expects. A caller passing
 * other types gets a ClassCastException. Type 0 loads the resident native ad at the given layout;
 * type 2 delivers an anti-addiction result.
 */
class DeferredAction(private val type: Int, private val first: Any, private val second: Any?) : Runnable {

    override fun run() {
        when (type) {
            0 -> NativeAdLoader.launchLoad(NativeAdLoader.instance.value, first as Activity, second as FrameLayout.LayoutParams, 1)
            2 -> (first as AnswerCallback).onAnswer(second)
        }
    }
}
