package app.ads3;

/**
 * Told once whether the ad SDK's init succeeded.
 */
public interface ResultListener {
    void onResult(boolean ok);
}
