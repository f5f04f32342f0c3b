package launch;

/**
 * The context of one request handed to the stat and cache helpers (the cache key of
 * AppHelpers.fetchCachedValue, the record an error report belongs to). It carries the time it was
 * made, so reports of one request can be told apart.
 */
public class LaunchRecord {
    public final long createdAt = System.currentTimeMillis();

    @Override
    public String toString() {
        return "LaunchRecord@" + createdAt;
    }
}
