/*
 * Bundles a source sequence, a predicate and the boolean the predicate must return; each iterator
 * call builds a new FilteringIterator reading these final fields.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Lazily keeps the elements of source whose predicate result equals sendWhen.
 */
public final class FilteringSequence implements Sequence {
    public final Sequence source;
    /**
     * With false, the elements the predicate rejects are kept instead.
     */
    public final boolean sendWhen;
    public final Function1 predicate;

    public FilteringSequence(Sequence source, boolean sendWhen, Function1 predicate) {
        this.source = source;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilteringIterator(this);
    }
}
