package app.mediation;

/** Listener of the interstitial's show (kind 9), which AdEventCallback implements. */
public interface InterstitialShowListener extends adapi.InterstitialAdListener {
}
