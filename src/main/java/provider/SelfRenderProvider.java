package provider;

import app.ads.launch.AdSpec;

/** Spec of a self-render view; holder.listener is the listener its events go to. */
public class SelfRenderProvider implements AdSpec {
    public final ListenerSlot holder = new ListenerSlot();
}
