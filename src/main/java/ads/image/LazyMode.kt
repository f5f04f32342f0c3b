package ads.image

/** How a shared helper instance is created; DEFAULT creates it once, under a lock, on first use. */
enum class LazyMode(@JvmField val mode: LazyThreadSafetyMode) {
    DEFAULT(LazyThreadSafetyMode.SYNCHRONIZED)
}
