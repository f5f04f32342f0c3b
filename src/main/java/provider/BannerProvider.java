package provider;

import app.ads.launch.AdSpec;

/** Spec of a native banner view; holder takes the listener of each banner load. */
public class BannerProvider implements AdSpec {
    public final BannerSlot holder = new BannerSlot();
}
