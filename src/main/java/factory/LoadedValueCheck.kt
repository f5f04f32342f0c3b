package factory

/**
 * Decides whether a loaded value may be kept: kind 6 takes any non-empty text, kind 8 also rejects
 * ids made only of zeros and dashes. Other kinds take any non-null value.
 */
class LoadedValueCheck(private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = when (kind) {
        6 -> value is String && value.isNotEmpty()
        8 -> value is String && value.isNotEmpty() && !value.all { it == '0' || it == '-' }
        else -> value != null
    }
}
