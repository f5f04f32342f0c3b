package listener;

/** The splash activity as the listener of a splash ad view (marker; the activity implements it). */
public interface AdListener {
}
