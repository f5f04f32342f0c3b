package prefs

import android.content.SharedPreferences

/** A named SharedPreferences file, kept once per name in [instances]. */
class SpUtils {
    lateinit var prefs: SharedPreferences

    companion object {
        @JvmField
        val instances: MutableMap<String, SpUtils> = HashMap()
    }
}
