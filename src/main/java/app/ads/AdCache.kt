package app.ads

import java.util.concurrent.ConcurrentHashMap

/**
 * Loaded ads waiting to be shown, one per type key ("banner", "inters", "reward", ...), each with
 * the handler of the request that loaded it.
 */
class AdCache {

    class Entry(val ad: Any, val handler: ads.AdLoader?)

    private val entries = ConcurrentHashMap<String, Entry>()

    fun put(key: String, ad: Any, handler: ads.AdLoader?) {
        entries[key] = Entry(ad, handler)
    }

    fun contains(key: String): Boolean = entries.containsKey(key)

    fun take(key: String): Entry? = entries.remove(key)

    fun remove(key: String) {
        entries.remove(key)
    }
}
