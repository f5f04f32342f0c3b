package adapi;

import app.ads.launch.Ad;
import app.ads.launch.AdState;

/** A reward ad (PlacementAdLoader): requestAd loads, loadAd shows the loaded ad. */
public interface LogUtils extends Ad {
    AdState getConfig();

    void loadAd();

    boolean isReady();

    void requestAd();
}
