package app.ads.launch;

/**
 * A public ad object: the platform ad API or a facade over it. getAdModel gives the ad's typed
 * state, whose listener holder receives the ad's events (getAdModel().listener.value = listener).
 */
public interface Ad {
    String getPlacementId();

    AdType getAdType();

    boolean checkReady();

    /**
     * The ad's state; an Ad with no state of its own (a view over another ad) has none.
     */
    default AdState getAdModel() {
        return null;
    }
}
