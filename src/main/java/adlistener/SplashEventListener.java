package adlistener;

/** The splash activity as the listener of a splash view (marker; the activity implements it). */
public interface SplashEventListener {
}
