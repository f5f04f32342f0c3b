package adapi;

import adcore.EventType;
import app.ads.launch.Ad;
import provider.SelfRenderProvider;

/** A self-render native view: renderAd binds the loaded ad into its frame. */
public interface SelfRenderAdViewApi {
    void showAd(Ad container, EventType eventType);

    SelfRenderProvider getProvider();

    boolean isVisible();

    void renderAd();

    void pause();
}
