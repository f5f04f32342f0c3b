package adapi;

import adcore.EventType;
import app.ads.launch.Ad;
import provider.SplashProvider;

/** A native splash view: showAd hands the shown splash to the splash activity. */
public interface SplashAdApi {
    void showAd(Ad container, EventType eventType);

    SplashProvider getSplashProvider();

    void skip();
}
