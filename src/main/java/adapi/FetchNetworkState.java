package adapi;

import app.ads.launch.Ad;
import app.ads.launch.AdState;

/** A splash ad view (SplashAdView): showSplash loads the splash and shows it as it loads. */
public interface FetchNetworkState extends Ad {
    AdState getConfig();

    void showSplash();
}
