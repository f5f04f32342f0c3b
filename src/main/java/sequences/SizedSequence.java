package sequences;

/**
 * Sequences whose drop returns a new sequence instead of always wrapping.
 */
public interface SizedSequence extends ItemSequence {
    ItemSequence drop(int i);
}
