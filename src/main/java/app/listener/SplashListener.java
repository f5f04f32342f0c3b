package app.listener;

/** The splash activity as the splash ad's listener (marker; the activity implements it). */
public interface SplashListener {
}
