/*
 * Read-only list over an array of enum entries that finds elements by their ordinal instead of
 * scanning the array.
 */
package enumentries

import java.io.Serializable

class EnumEntriesList(
    private val entries: Array<Enum<*>>
) : AbstractList<Enum<*>>(), EnumValues, Serializable {
    override fun get(index: Int): Enum<*> {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override val size: Int get() = entries.size

    override fun indexOf(element: Enum<*>): Int {
        val ordinal = element.ordinal
        // Matches only when the entry at the element's ordinal is that same element; an
        // out-of-range ordinal gives null, so the result is -1.
        if (entries.getOrNull(ordinal) == element) return ordinal
        return -1
    }

    override fun lastIndexOf(element: Enum<*>): Int = indexOf(element)

    override fun contains(element: Enum<*>): Boolean {
        return entries.getOrNull(element.ordinal) == element
    }
}
