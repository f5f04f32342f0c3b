package provider;

import app.ads.launch.AdSpec;

/** Spec of a native interstitial view; holder.listener is the listener its events go to. */
public class InterstitialProvider implements AdSpec {
    public final ListenerSlot holder = new ListenerSlot();
}
