package adresult;

import app.ads2.error.AdError;

/** The errors the container ads raise themselves (the same values as AdError's constants). */
public final class AdErrorInfo {
    public static final AdError NOT_READY = AdError.NOT_READY;
    public static final AdError ALREADY_SHOWING = AdError.ALREADY_SHOWING;
    public static final AdError NO_CONTAINER = AdError.NO_CONTAINER;

    private AdErrorInfo() {
    }
}
