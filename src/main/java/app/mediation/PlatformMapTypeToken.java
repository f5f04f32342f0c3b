package app.mediation;

/** Listener of the splash's load (kind 4), under the name SplashAdCallback gives it. */
public interface PlatformMapTypeToken extends adapi.SplashAdLoadListener {
}
