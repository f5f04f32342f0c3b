package ads.image;

import consumer.ValueConsumer;

/**
 * The listener and loaded-ad holders of the interstitial, reward and splash ads, under the names
 * their code uses: a Maybe (create/getInstance make a new empty one; isLoaded/hasCache are
 * isPresent; withValue is ifPresent).
 */
public class ListTypeToken extends Maybe<Object> {
    protected ListTypeToken() {
        super(null);
    }

    public static ListTypeToken create() {
        return new ListTypeToken();
    }

    /** A new holder each time: every ad keeps its own. */
    public static ListTypeToken getInstance() {
        return new ListTypeToken();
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
