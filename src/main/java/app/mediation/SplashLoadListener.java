package app.mediation;

/** Listener of the splash's load (kind 4), under the name SplashAdCallback gives it. */
public interface SplashLoadListener extends adapi.InterstitialAdLoadListener {
}
