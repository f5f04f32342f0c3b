package ads.image

import java.util.concurrent.ConcurrentHashMap

/** "Already reported" flags of one listener, by event key. */
class EventFlags {
    private val flags = ConcurrentHashMap<String, Boolean>()

    fun getOrDefault(def: Boolean, key: String): Boolean = flags[key] ?: def

    fun put(key: String, value: Boolean) {
        flags[key] = value
    }
}
