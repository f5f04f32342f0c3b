package app.ads.launch;

import ads.image.ValueHolder;
import ads.image.Maybe;

/**
 * Typed state of one ad instance. listener holds the event listener the ad reports to; the
 * per-format states and slots extend it.
 */
public class AdState {
    public Maybe<Object> listener = ValueHolder.create();
}
