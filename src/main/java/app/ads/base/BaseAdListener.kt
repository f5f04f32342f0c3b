package app.ads.base

import ads.image.Maybe
import java.lang.ref.WeakReference

/**
 * Base of an ad SDK listener for one ad slot: [ownerRef] holds the slot weakly, [holder] is the
 * holder the slot's own listener is read from on every event.
 */
abstract class BaseAdListener(owner: Any, @JvmField val holder: Maybe<Any?>) {
    @JvmField
    val ownerRef: WeakReference<Any> = WeakReference(owner)
}
