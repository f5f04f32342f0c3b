package ads.image;

import consumer.ValueConsumer;

/**
 * The listener and loaded-ad holders of the interstitial, reward and splash ads, under the names
 * their code uses: a Maybe (create/getInstance make a new empty one; isLoaded/hasCache are
 * isPresent; withValue is ifPresent).
 */
public class ValueHolder extends Maybe<Object> {
    protected ValueHolder() {
        super(null);
    }

    public static ValueHolder create() {
        return new ValueHolder();
    }

    /** A new holder each time: every ad keeps its own. */
    public static ValueHolder getInstance() {
        return new ValueHolder();
    }

    public boolean isLoaded() {
        return isPresent();
    }

    public boolean hasCache() {
        return isPresent();
    }

    public void withValue(ValueConsumer consumer) {
        ifPresent(consumer);
    }
}
