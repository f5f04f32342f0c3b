package config;

import ads.image.Maybe;
import app.ads.launch.AdState;

/**
 * State of one splash ad view (SplashAdView); listenerHolder (also listenerRef) is the state's
 * listener holder.
 */
public class UserTypeWork extends AdState {
    public final Maybe<Object> listenerHolder = listener;
    public final Maybe<Object> listenerRef = listener;
}
