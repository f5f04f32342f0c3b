package app.listener;

import java.lang.ref.WeakReference;

import ads.image.Maybe;

/**
 * Base of the ad SDK callbacks of one ad: ref holds the ad weakly, listenerHolder is the holder the
 * ad's listener is read from on every event.
 */
public abstract class BaseAdCallback {
    public final WeakReference<Object> ref;
    public final Maybe<Object> listenerHolder;

    public BaseAdCallback(Object owner, Maybe<Object> listenerHolder) {
        this.ref = new WeakReference<>(owner);
        this.listenerHolder = listenerHolder;
    }
}
