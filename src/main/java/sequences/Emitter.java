package sequences;

import E2.a_2;

/**
 * Subclasses receive each value together with the a_2 supplied by the caller.
 */
public abstract class Emitter {
    public abstract void emit(Object value, a_2 continuation);
}
