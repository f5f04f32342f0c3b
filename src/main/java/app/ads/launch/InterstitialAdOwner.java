package app.ads.launch;

/**
 * Owner facade handed to the platform factory with a new ad API; the API reports events against it.
 */
public interface InterstitialAdOwner extends Ad {
}
