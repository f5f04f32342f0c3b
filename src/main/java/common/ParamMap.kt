package common

/**
 * The ad SDK's init parameters ("appAdId", "ad_placement_debug_flag"), built by
 * AgreementAuthActivity and handed on through SdkStartCallback.
 */
class ParamMap {
    @JvmField
    val values: MutableMap<String, Any?> = LinkedHashMap()

    fun put(key: String, value: Any?) {
        values[key] = value
    }

    fun get(key: String): Any? = values[key]
}
