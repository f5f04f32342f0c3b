package adapi;

/**
 * Control side of a container ad (its load, show and dismiss live on the ad's callback type).
 */
public interface AdSession {
}
