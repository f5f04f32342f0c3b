package sequences;

import kotlin.coroutines.Continuation;

/**
 * Subclasses receive each value together with the Continuation supplied by the caller.
 */
public abstract class Emitter {
    public abstract Object emit(Object value, Continuation continuation);
}
