package adapi;

import adcore.EventType;

import app.ads.launch.Ad;

/**
 * A native-view ad: shows itself over the given container ad, for the given event kind.
 */
public interface AdViewApi {
    void showAd(Ad container, EventType eventType);
}
