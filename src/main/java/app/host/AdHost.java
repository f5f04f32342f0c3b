package app.host;

import app.ads.launch.Ad;
import app.ads.launch.AdState;

/**
 * An interstitial ad (app.splash.PlatformInterstitialAd) as the platform API: requestAd is its load, loadAd its
 * show.
 */
public interface AdHost extends Ad, api.InterstitialAd {
    AdState getAdConfig();

    boolean isShown();

    void loadAd();

    boolean isReady();

    void requestAd();
}
