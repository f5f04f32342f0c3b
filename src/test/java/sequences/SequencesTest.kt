/*
 * Exercises the lazy sequence classes. These are SourceSequence (built over a suspend generator, a
 * list, an iterator or another sequence), FilteringSequence, DropSequence and EmptySequence. The
 * tests check that elements are pulled only when asked for and that drops fold into one
 * DropSequence unless the count would overflow. They also check that a finished iterator throws
 * NoSuchElementException.
 */
package sequences

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SequencesTest {
    @Suppress("UNCHECKED_CAST")
    private fun generator(produced: MutableList<Int>, count: Int): SourceSequence {
        val block: suspend Emitter.() -> Unit = {
            for (i in 1..count) {
                produced += i
                emit(i)
            }
        }
        return SourceSequence(block as Function2<Any?, Any?, Any?>)
    }

    /** Generator → filter (even) → drop 1 → indexed pairs; the generator runs only as far as asked. */
    @Test
    fun filtersDropsAndIndexesLazily() {
        val produced = mutableListOf<Int>()
        val evens = FilteringSequence(generator(produced, 10), true) { (it as Int) % 2 == 0 }
        // Wrapping the dropped sequence this way yields IndexedValue pairs, counted from 0 after
        // the drop.
        val indexed = SourceSequence(DropSequence(evens, 1), 0)

        val it = indexed.iterator()
        assertEquals(IndexedValue(0, 4), it.next())
        // The first pair needed the generator to run only up to 4. The evens are 2 and 4, the 2 is
        // dropped, and nothing was made past 4.
        assertEquals(listOf(1, 2, 3, 4), produced)

        val rest = mutableListOf<Any?>()
        it.forEachRemaining { rest += it }
        assertEquals(listOf(IndexedValue(1, 6), IndexedValue(2, 8), IndexedValue(3, 10)), rest)
        assertFalse(it.hasNext())
        assertThrows(NoSuchElementException::class.java) { it.next() }
    }

    @Test
    fun dropFoldsCountsAndWrapsOnOverflow() {
        val source = SourceSequence((1..10).toList(), 3)
        // Dropping 2 and then 3 gives one DropSequence on the same source with count 2 + 3 = 5, so
        // 6..10 of 1..10 remain.
        val folded = DropSequence(source, 2).drop(3) as DropSequence
        assertSame(source, folded.source)
        assertEquals(5, folded.count)
        assertEquals(listOf(6, 7, 8, 9, 10), folded.toList())
        // Dropping more elements than the source holds gives an empty list rather than an error.
        assertEquals(emptyList<Any?>(), DropSequence(source, 20).toList())

        // Int.MAX_VALUE + 1 would overflow. So instead of folding, drop(1) wraps big in a new
        // DropSequence with count 1.
        val big = DropSequence(source, Int.MAX_VALUE)
        val wrapped = big.drop(1) as DropSequence
        assertSame(big, wrapped.source)
        assertEquals(1, wrapped.count)

        // A negative count is rejected when the DropSequence is built, and dropping from
        // EmptySequence.EMPTY returns that same object.
        assertThrows(IllegalArgumentException::class.java) { DropSequence(source, -1) }
        assertSame(EmptySequence.EMPTY, EmptySequence.EMPTY.drop(3))
        assertFalse(EmptySequence.EMPTY.iterator().hasNext())
    }

    @Test
    fun filterWithSendWhenFalseKeepsNonMatching() {
        // With false, the filter keeps the elements whose predicate is false, here the odd numbers
        // 1, 3 and 5.
        val odds = FilteringSequence(SourceSequence(listOf(1, 2, 3, 4, 5).iterator(), 2), false) { (it as Int) % 2 == 0 }
        val it = odds.iterator()
        // Calling hasNext twice consumes nothing, since 1 is still the first element returned.
        assertTrue(it.hasNext())
        assertTrue(it.hasNext())
        assertEquals(listOf(1, 3, 5), it.asSequence().toList())
        assertThrows(NoSuchElementException::class.java) { it.next() }
    }
}
