package app.ads3;

/**
 * A task the bridge runs on the main thread.
 */
public interface Task {
    void run();
}
