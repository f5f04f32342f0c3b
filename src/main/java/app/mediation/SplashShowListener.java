package app.mediation;

/** Listener of the splash's show (kind 5), under the name SplashAdCallback gives it. */
public interface SplashShowListener extends adapi.SplashAdListener {
}
