package adcallback;

import adslot.FloatingAdSlot;

/** The floating ad: shown on demand over the game at its configured place; dismiss takes it down. */
public interface FloatingAdCallback extends ContainerAdCallback, api.NativeAd {
    @Override
    FloatingAdSlot getAdSlot();

    boolean isShowing();

    void show();

    void dismiss();
}
