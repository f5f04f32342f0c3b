package adapi;

import provider.SplashProvider;

/**
 * A native-view splash ad, which can be skipped.
 */
public interface SplashAdApi extends AdViewApi {
    SplashProvider getSplashProvider();

    void skip();
}
