package adapi;

import aderror.AdError;

/**
 * Load listener of a native ad (load kind 3).
 */
public interface AdOwner {
    void onLoaded(AdHandle handle);

    void onLoadFail(AdError error);
}
