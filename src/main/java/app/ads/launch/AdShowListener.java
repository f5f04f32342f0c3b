package app.ads.launch;

/**
 * Show-result listener of a reward show: told when no ad can be shown.
 */
public interface AdShowListener {
    void onAdUnavailable();
}
