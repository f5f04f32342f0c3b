package util

/** One-element lists (NativeAdHelper's click-view lists). */
object ListUtils {
    @JvmStatic
    fun <T> listOf(value: T): List<T> = kotlin.collections.listOf(value)
}
