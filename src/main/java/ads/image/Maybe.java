package ads.image;

import consumer.ValueConsumer;

/**
 * A mutable optional: value may be set and cleared; each holder is its own (never shared).
 */
public class Maybe<T> {
    public T value;

    protected Maybe(T value) {
        this.value = value;
    }

    public static <T> Maybe<T> empty() {
        return new Maybe<>(null);
    }

    public static <T> Maybe<T> of(T value) {
        return new Maybe<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public void ifPresent(ValueConsumer consumer) {
        T current = value;
        if (current != null) {
            consumer.accept(current);
        }
    }
}
