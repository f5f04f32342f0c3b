package app.nativead

import org.json.JSONObject

/**
 * The stat call records NativeAdHelper stores: id to call id, in insertion order. [entries] is the map;
 * [toJson] writes it as a JSON object. The int constructor makes an empty record (the number says
 * nothing more); the string constructor reads a stored record, and a record that does not parse
 * reads as empty.
 */
class StatRecord private constructor(@JvmField val entries: LinkedHashMap<String?, String?>) {

    constructor(@Suppress("UNUSED_PARAMETER") kind: Int) : this(LinkedHashMap())

    constructor(content: String?) : this(parse(content))

    fun toJson(): String = JSONObject(entries as Map<*, *>).toString()

    private companion object {
        fun parse(content: String?): LinkedHashMap<String?, String?> {
            val map = LinkedHashMap<String?, String?>()
            try {
                val json = JSONObject(content ?: return map)
                for (key in json.keys()) map[key] = json.optString(key)
            } catch (e: Exception) {
                LogUtils.logException(e)
            }
            return map
        }
    }
}
