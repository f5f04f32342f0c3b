package config

/** Global switches of the helper config; `enabled` turns the cached value lookups on. */
class ConfigManager private constructor() {
    @Volatile
    var enabled: Boolean = false

    companion object {
        private val instance = ConfigManager()

        @JvmStatic
        fun getInstance(): ConfigManager = instance
    }
}
