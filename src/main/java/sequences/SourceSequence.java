/*
 * Sequence whose iterator depends on kind: indexing through SequenceIterator, a suspending
 * generator, a stored iterator, or any Iterable.
 */
package sequences;

import java.util.Iterator;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

public final class SourceSequence implements Sequence {
    public final int kind;
    public final Object source;

    public SourceSequence(Function2 generator) {
        kind = 1;
        source = generator;
    }

    public SourceSequence(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return new SequenceIterator(this);
            case 1:
                Function2 generator = (Function2) source;
                GeneratorIterator iteratorImpl = new GeneratorIterator();
                // The GeneratorIterator is both the generator's receiver and its completion, and
                // nextStep holds the coroutine before it has started.
                iteratorImpl.nextStep = IntrinsicsKt.createCoroutineUnintercepted(generator, iteratorImpl, iteratorImpl);
                return iteratorImpl;
            case 2:
                // The same stored Iterator is returned on every call, so all callers share one
                // position.
                return (Iterator) source;
            default:
                return ((Iterable) source).iterator();
        }
    }
}
