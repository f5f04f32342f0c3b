package provider;

/** The two event slots of a self-render ad API; the view over the API listens on both. */
public class ProviderPair {
    public final ListenerSlot first = new ListenerSlot();
    public final ListenerSlot second = new ListenerSlot();
}
