package adcore;

/**
 * Event kind given to native-view listeners.
 */
public enum EventType {
    SHOW,
    FAILED
}
