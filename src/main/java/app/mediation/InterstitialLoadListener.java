package app.mediation;

/** Listener of the interstitial's load (kind 1), which AdEventCallback implements. */
public interface InterstitialLoadListener extends adapi.InterstitialAdLoadListener {
}
