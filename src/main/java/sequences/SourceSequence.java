package sequences;

import java.util.Iterator;

import E2.i_2;

import K2.p;

/**
 * kind selects the iteration: 0 gives indexed pairs, 1 a generator, 2 a stored Iterator, and any
 * other value an Iterable.
 */
public final class SourceSequence implements ItemSequence {
    public final int kind;
    public final Object source;

    public SourceSequence(p generator) {
        kind = 1;
        source = (i_2) generator;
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
                i_2 generator = (i_2) source;
                GeneratorIterator iteratorImpl = new GeneratorIterator();
                iteratorImpl.nextStep = u0.b_2.n((p) generator, iteratorImpl, iteratorImpl);
                return iteratorImpl;
            case 2:
                // Every call returns the same Iterator, so a kind-2 sequence can be traversed only
                // once.
                return (Iterator) source;
            default:
                return ((Iterable) source).iterator();
        }
    }
}
