package ads.image

import org.json.JSONObject

/** Gives a JSON config object, or null when there is none. */
interface JsonSource {
    fun getJson(): JSONObject?
}
