package provider;

/** Where a native view's events go: listener is the listener they are reported to. */
public class ListenerSlot {
    public Object listener;
}
