package adapi;

import app.ads.launch.Ad;
import app.ads.launch.AdState;

/** A splash ad view (SplashAdView) as the platform API: showSplash (its load) loads and shows it. */
public interface SplashViewAd extends Ad, api.SplashAd {
    AdState getConfig();

    void showSplash();
}
