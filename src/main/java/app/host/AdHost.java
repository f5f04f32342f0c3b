package app.host;

import app.ads.launch.Ad;
import app.ads.launch.AdState;

/** An interstitial ad (app.splash.SplashAd): requestAd loads, loadAd shows the loaded ad. */
public interface AdHost extends Ad {
    AdState getAdConfig();

    boolean isShown();

    void loadAd();

    boolean isReady();

    void requestAd();
}
