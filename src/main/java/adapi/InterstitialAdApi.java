package adapi;

import adcore.EventType;
import app.ads.launch.Ad;
import provider.InterstitialProvider;

/** A native interstitial view: its events go to its provider's listener. */
public interface InterstitialAdApi {
    void showAd(Ad container, EventType eventType);

    InterstitialProvider getProvider();

    void destroy();

    void pause();
}
