/*
 * A sequence that can give back a version of itself with leading elements dropped.
 */
package sequences;

import kotlin.sequences.Sequence;

public interface SizedSequence extends Sequence {
    Sequence drop(int i);
}
