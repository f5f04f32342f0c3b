package ads.image;

/** The holders of the container ads (their loaded ad, container and float layout): a Maybe. */
public class OptionalHolder extends Maybe<Object> {
    protected OptionalHolder(Object value) {
        super(value);
    }

    public static OptionalHolder empty() {
        return new OptionalHolder(null);
    }

    public static OptionalHolder of(Object value) {
        return new OptionalHolder(value);
    }
}
