package accessors;

import K2.a_2;

/**
 * Property view exposing its current value, its delegate and its getter Accessor.
 */
public interface DelegateHolder extends PropertyBase, a_2 {
    Object get();

    Object getDelegate();

    Accessor getGetter();
}
