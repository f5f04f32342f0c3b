/*
 * Checks that EnumEntriesList, built from an array of enum constants, acts as a read-only list of
 * them. Size, indexing, search and iteration follow the array's order, and values that are not
 * constants of that enum are not found.
 */
package enumentries

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class EnumEntriesListTest {
    private enum class Color { RED, GREEN, BLUE }
    private enum class Size { SMALL, LARGE }

    @Test
    fun indexesAndIteratesTheConstants() {
        val entries = EnumEntriesList(arrayOf(Color.RED, Color.GREEN, Color.BLUE))
        assertEquals(3, entries.size)
        assertEquals(Color.GREEN, entries[1])
        assertEquals(2, entries.indexOf(Color.BLUE))
        assertEquals(2, entries.lastIndexOf(Color.BLUE))
        assertTrue(entries.contains(Color.RED))
        assertEquals(listOf(Color.RED, Color.GREEN, Color.BLUE), entries.toList())
    }

    @Test
    fun rejectsForeignConstantsAndOutOfRangeIndexes() {
        val entries = EnumEntriesList(arrayOf(Color.RED, Color.GREEN, Color.BLUE))
        // Same ordinal, other enum.
        assertEquals(-1, entries.indexOf(Size.LARGE))
        assertFalse(entries.contains(Size.SMALL))
        // The cast to List<Any?> lets a String reach contains, and the String is reported as
        // absent.
        assertFalse((entries as List<Any?>).contains("RED"))
        // Three constants give the valid indexes 0..2, so both 3 and -1 throw.
        assertThrows(IndexOutOfBoundsException::class.java) { entries[3] }
        assertThrows(IndexOutOfBoundsException::class.java) { entries[-1] }
    }
}
