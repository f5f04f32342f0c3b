package app.mediation;

/** Listener of the interstitial's load (kind 1), under the name SplashAdCallback gives it. */
public interface LogUtils extends adapi.InterstitialAdLoadListener {
}
