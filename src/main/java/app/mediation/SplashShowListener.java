package app.mediation;

/** Listener of the splash's show (kind 5), which AdEventCallback implements. */
public interface SplashShowListener extends adapi.SplashAdListener {
}
