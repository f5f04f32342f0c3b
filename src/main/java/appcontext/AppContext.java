package appcontext;

import ads.AdManager;

/** The containers' way to the placement registry: getInstance() is ads.AdManager's. */
public final class AppContext {
    private AppContext() {
    }

    public static AdManager getInstance() {
        return AdManager.getInstance();
    }
}
