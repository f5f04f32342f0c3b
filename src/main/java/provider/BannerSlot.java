package provider;

/** The event slot of a native banner: load(listener) makes listener hear the banner's next events. */
public class BannerSlot extends ListenerSlot {
    public void load(Object listener) {
        this.listener = listener;
    }
}
