package app.mediation;

/** Listener of the interstitial's show (kind 9), under the name SplashAdCallback gives it. */
public interface NetworkListener extends adapi.InterstitialAdListener {
}
