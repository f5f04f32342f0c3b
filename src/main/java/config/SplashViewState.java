package config;

import ads.image.ValueHolder;
import ads.image.Maybe;
import app.ads.launch.AdState;

/**
 * State of one splash ad view (SplashAdView); listenerHolder (also listenerRef) is the state's
 * listener holder.
 */
public class SplashViewState extends AdState {
    public final ValueHolder listenerHolder = (ValueHolder) listener;
    public final Maybe<Object> listenerRef = listener;
}
