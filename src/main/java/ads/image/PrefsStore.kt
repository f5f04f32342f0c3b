package ads.image

import android.app.Application
import com.tencent.mmkv.MMKV

/**
 * A named key/value store ("leyunConf") on MMKV; MMKV.initialize must have run. Reads give the
 * caller's default for a missing key ("" for strings).
 */
class PrefsStore private constructor(@JvmField val holder: Holder) {

    /** The MMKV instance behind the store. */
    class Holder(@JvmField val mmkv: MMKV?)

    private val mmkv: MMKV get() = holder.mmkv!!

    fun getString(key: String): String = mmkv.decodeString(key, "") ?: ""

    /** Written through CallbackRouter's MMKV write (mode 0). */
    fun putString(key: String, value: String) {
        Maybe.of(holder.mmkv).ifPresent(CallbackRouter(0, key, value))
    }

    fun getLong(key: String, defaultValue: Long): Long = mmkv.decodeLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    fun getInt(key: String, defaultValue: Int): Int = mmkv.decodeInt(key, defaultValue)

    fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    companion object {
        @JvmStatic
        fun get(name: String): PrefsStore = PrefsStore(Holder(MMKV.mmkvWithID(name)))

        /** The store of a name, once the SharedPreferences of that name have moved into it. */
        @JvmStatic
        fun getInstance(application: Application, name: String): PrefsStore =
            get(name).also { Maybe.of(it.holder.mmkv).ifPresent(CallbackRouter(application, name)) }
    }
}
