package api;

import app.ads.launch.Ad;
import app.ads.launch.AdState;

/**
 * A platform's ad of one format, as the platform factory (platform.AdApiProvider) creates it: load
 * it, show it once ready, destroy it. Its events go to getAdModel().listener.value.
 */
public interface PlatformAdApi extends Ad {
    @Override
    AdState getAdModel();

    boolean isLoaded();

    boolean isReady();

    void load();

    void show();

    void destroy();
}
