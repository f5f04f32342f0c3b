package app.mediation;

/** Listener of the splash's load (kind 4), which AdEventCallback implements. */
public interface SplashLoadListener extends adapi.SplashAdLoadListener {
}
