package consumer;

/**
 * Receives the value of a present Maybe.
 */
public interface ValueConsumer {
    void accept(Object value);
}
