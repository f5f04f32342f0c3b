package accessors;

import K2.a_2;

/**
 * Combines AccessorBase with a_2 and declares no members of its own.
 */
public interface Accessor extends AccessorBase, a_2 {
}
