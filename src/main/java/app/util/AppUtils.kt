package app.util

/** Small shared helpers of the ad layer. */
object AppUtils {

    /** One element chosen uniformly at random, or null for an empty collection. */
    @JvmStatic
    fun <T> pickRandom(items: Collection<T>): T? = if (items.isEmpty()) null else items.random()
}
