/*
 * The constructor used fixes the mode for the iterator's whole life. remaining does double duty:
 * it is the count still to skip in mode 0 and the next index in mode 1. Neither mode supports
 * remove.
 */
package sequences;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

/**
 * Mode 0 skips the first remaining elements of a drop. Mode 1 pairs each element with its
 * zero-based index in an IndexedValue.
 */
public final class SequenceIterator implements Iterator, KMappedMarker {
    public final int mode;
    public final Iterator source;
    public int remaining;

    public SequenceIterator(DropSequence dropSequence) {
        this.mode = 0;
        this.source = dropSequence.source.iterator();
        this.remaining = dropSequence.count;
    }

    /**
     * The given sequence's source is the sequence to index. remaining starts at 0 and serves as the
     * index.
     */
    public SequenceIterator(SourceSequence sequence) {
        this.mode = 1;

        this.source = ((Sequence) sequence.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                while (true) {
                    Iterator source = this.source;
                    // Skips one element per loop until remaining is 0 or the source ends. For
                    // example, count 2 over a, b, c drops a and b, then reports true for c.
                    if (this.remaining <= 0 || !source.hasNext()) {
                        return source.hasNext();
                    }
                    source.next();
                    this.remaining--;
                }
            default:
                // Mode 1 needs no lookahead, so it defers to the source.
                return this.source.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                while (true) {
                    Iterator source = this.source;
                    // If the source ends before the skip is done, source.next() is still called,
                    // so the source iterator's own exception for running out propagates.
                    if (this.remaining <= 0 || !source.hasNext()) {
                        return source.next();
                    }
                    source.next();
                    this.remaining--;
                }
            default:
                int index = this.remaining;
                this.remaining = index + 1;
                // remaining is incremented first. Past Integer.MAX_VALUE it wraps negative, and
                // throwIndexOverflow throws rather than yield a negative index.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                return new IndexedValue(index, this.source.next());
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
