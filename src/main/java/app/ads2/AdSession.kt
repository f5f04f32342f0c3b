package app.ads2

import android.app.Activity
import ads.image.FocusListenerRegistry
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

class AdSession {
    val tag: Any
    var counter: Serializable?=null
    var timestamp = 0L

    constructor(tag: String) {
        this.tag = tag
    }

    /**
     * For an Activity, the tag is a focus listener registered with FocusListenerRegistry, and the counter
     * starts at zero.
     */
    constructor(targetActivity: Activity) {
        this.counter = AtomicInteger(0)
        this.tag = ActivityFocusListener(targetActivity, this).also {
            FocusListenerRegistry.getInstance().listeners.add(it)
        }
    }
}
