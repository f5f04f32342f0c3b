package adapi;

import provider.SelfRenderProvider;

/**
 * A native-view self-render ad: renders its data into its own view.
 */
public interface SelfRenderAdViewApi extends AdViewApi {
    SelfRenderProvider getProvider();

    boolean isVisible();

    void renderAd();

    void pause();
}
