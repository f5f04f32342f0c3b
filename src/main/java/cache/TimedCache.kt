package cache

import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Values kept per slot and key for a time, loaded with a time limit. */
object TimedCache {
    private class Entry(val key: Any?, val value: Any?, val expiresAt: Long)

    private val slots = HashMap<Int, Entry>()
    private val executor = Executors.newCachedThreadPool { r -> Thread(r, "TimedCache").apply { isDaemon = true } }

    /**
     * Returns the value of slot for key while it is younger than ttl. Otherwise runs loader for at
     * most timeout; a value that accept takes is returned, and kept for ttl when keep is set. When
     * the load fails or times out, returns the expired value if returnStale is set, else "".
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <K, V> fetch(
        slot: Int, ttl: Long, ttlUnit: TimeUnit, accept: (Any?) -> Boolean, loader: Callable<V>,
        keep: Boolean, timeout: Long, timeoutUnit: TimeUnit, key: K, returnStale: Boolean
    ): V {
        val now = System.currentTimeMillis()
        val old = synchronized(slots) { slots[slot] }?.takeIf { it.key == key }
        if (old != null && old.expiresAt > now) return old.value as V
        val loaded = try {
            executor.submit(loader).get(timeout, timeoutUnit)
        } catch (e: Exception) {
            null
        }
        if (accept(loaded)) {
            if (keep) synchronized(slots) { slots[slot] = Entry(key, loaded, now + ttlUnit.toMillis(ttl)) }
            return loaded as V
        }
        return (if (returnStale && old != null) old.value else "") as V
    }
}
