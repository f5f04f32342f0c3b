/*
 * Lazy filtering iterator over a FilteringSequence's source that keeps elements whose predicate
 * result equals sendWhen, so a sendWhen of false yields the rejected ones.
 */
package sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilteringIterator implements Iterator, KMappedMarker {
    public Object nextValue;
    public final FilteringSequence parent;
    public final Iterator iterator;
    /**
     * -1 means not yet computed, 1 means nextValue holds a match, and 0 means the source is used
     * up.
     */
    public int state;

    public FilteringIterator(FilteringSequence sequence) {
        parent = sequence;
        iterator = sequence.source.iterator();
        state = -1;
    }

    /**
     * Pulls source elements until one matches. For example, an is-even predicate with sendWhen
     * true over 1, 3, 4 stores 4 and sets state to 1.
     */
    public final void computeNext() {
        while (true) {
            Iterator it = iterator;
            if (!it.hasNext()) {
                break;
            }
            Object element = it.next();
            FilteringSequence seq = parent;
            boolean matches = (boolean) seq.predicate.invoke(element);
            if (matches == seq.sendWhen) {
                nextValue = element;
                state = 1;
                return;
            }
        }
        state = 0;
    }

    @Override
    public final boolean hasNext() {
        if (state == -1) {
            computeNext();
        }
        return state == 1;
    }

    @Override
    public final Object next() {
        if (state == -1) {
            computeNext();
        }
        if (state == 0) {
            throw new NoSuchElementException();
        }
        Object result = nextValue;
        // Clearing nextValue drops the reference, and state -1 makes the next call search again.
        nextValue = null;
        state = -1;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
