package adapi;

/**
 * Show listener of a splash ad (show kind 5).
 */
public interface SplashAdListener extends ShowListener {
}
