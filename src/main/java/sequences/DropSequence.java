/*
 * Sequence that skips the first count elements of source, lazily, through SequenceIterator.
 */
package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class DropSequence implements Sequence, SizedSequence {
    public final Sequence source;
    public final int count;

    public DropSequence(Sequence source, int count) {
        this.source = source;
        this.count = count;
        if (count < 0) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + ".");
        }
    }

    @Override
    public final Sequence drop(int i) {
        // Drops merge into one: count 3 then drop(2) gives count 5 on the same source. If the sum
        // overflows int, it goes negative, and the result wraps this sequence instead.
        int total = count + i;
        return total < 0 ? new DropSequence(this, i) : new DropSequence(source, total);
    }

    @Override
    public final Iterator iterator() {
        return new SequenceIterator(this);
    }
}
