package app;

import ads.AdManager;

/** The interstitial's way to the placement registry: getAdManager() is ads.AdManager's. */
public final class AppContext {
    private AppContext() {
    }

    public static AdManager getAdManager() {
        return AdManager.getInstance();
    }
}
