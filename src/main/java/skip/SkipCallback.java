package skip;

/** Told when the user skips the login step. */
public interface SkipCallback {
    void onSkip();
}
