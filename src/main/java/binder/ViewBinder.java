package binder;

import consumer.ValueConsumer;

/** Binds a value (a view) it is handed by Maybe.ifPresent. */
public interface ViewBinder extends ValueConsumer {
    void bind(Object value);

    @Override
    default void accept(Object value) {
        bind(value);
    }
}
