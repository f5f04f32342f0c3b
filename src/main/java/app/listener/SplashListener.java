package app.listener;

import app.ads.launch.Ad;
import app.ads2.error.AdError;

/** The splash activity as the splash ad's listener. */
public interface SplashListener extends adlistener.SplashEventListener, listener.AdListener {
    void onAdFailed(Ad ad, AdError error);

    void onAdShown(Ad ad);

    void onAdClicked(Ad ad);
}
