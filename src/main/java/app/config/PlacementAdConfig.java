package app.config;

import ads.image.Maybe;
import app.ads.launch.AdState;

/** State of one reward ad (PlacementAdLoader); listenerHolder is the state's listener holder. */
public class PlacementAdConfig extends AdState {
    public final Maybe<Object> listenerHolder = listener;
}
