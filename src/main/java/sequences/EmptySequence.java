package sequences;

import java.util.Iterator;

import y2.s_2;

/**
 * Singleton. Dropping any number of elements returns EMPTY, and every iterator is the shared
 * s_2.a.
 */
public final class EmptySequence implements ItemSequence, SizedSequence {
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final ItemSequence drop(int i) {
        return EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return s_2.a;
    }
}
