package provider;

import app.ads.launch.AdSpec;

/** Spec of a splash view; holder.listener is the listener its events go to. */
public class SplashProvider implements AdSpec {
    public final ListenerSlot holder = new ListenerSlot();
}
