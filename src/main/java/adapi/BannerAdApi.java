package adapi;

import adcore.EventType;
import app.ads.launch.Ad;

/** A native banner view: showAd loads the banner for the given event. */
public interface BannerAdApi {
    void showAd(Ad container, EventType eventType);
}
