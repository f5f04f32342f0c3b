package app.config;

import ads.image.Maybe;
import app.ads.launch.AdState;

/** State of one interstitial (app.splash.PlatformInterstitialAd); listenerHolder is the state's listener holder. */
public class InterstitialAdConfig extends AdState {
    public final Maybe<Object> listenerHolder = listener;
}
