package accessors;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Combines KProperty.Getter with Function0 and declares no members of its own.
 */
public interface Accessor extends KProperty.Getter, Function0 {
}
