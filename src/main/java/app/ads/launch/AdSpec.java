package app.ads.launch;

/**
 * Spec object of a native ad view (its holder or provider).
 */
public interface AdSpec {
}
