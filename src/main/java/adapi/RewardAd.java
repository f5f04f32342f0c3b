package adapi;

import app.ads.launch.Ad;
import app.ads.launch.AdState;

/** A reward ad (PlacementAdLoader) as the platform API: requestAd is its load, loadAd its show. */
public interface RewardAd extends Ad, api.RewardVideoAd {
    AdState getConfig();

    void loadAd();

    boolean isReady();

    void requestAd();
}
