package sequences;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

/**
 * Singleton. Dropping any number of elements returns EMPTY, and every iterator is the shared
 * EmptyIterator.INSTANCE.
 */
public final class EmptySequence implements Sequence, SizedSequence {
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final Sequence drop(int i) {
        return EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
