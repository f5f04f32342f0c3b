package platform;

/**
 * Told the result of a platform's init.
 */
public interface InitCallback {
    void onResult(boolean ok);
}
