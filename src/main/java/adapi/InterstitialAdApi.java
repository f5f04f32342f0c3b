/*
 * Extends the native-view ad contract with a provider getter and destroy and pause calls.
 */
package adapi;

import provider.InterstitialProvider;

/**
 * A native-view interstitial ad.
 */
public interface InterstitialAdApi extends AdViewApi {
    InterstitialProvider getProvider();

    void destroy();

    void pause();
}
