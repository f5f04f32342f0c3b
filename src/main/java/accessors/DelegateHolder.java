/*
 * A property that is also a no-argument function, exposing its value, delegate and getter.
 */
package accessors;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public interface DelegateHolder extends KProperty, Function0 {
    Object get();

    Object getDelegate();

    accessors.Accessor getGetter();
}
