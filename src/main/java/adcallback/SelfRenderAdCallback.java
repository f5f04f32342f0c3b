package adcallback;

import adslot.SelfRenderAdSlot;

/** The self-render banner: shown on load at the top or bottom of the game; dismiss takes it down. */
public interface SelfRenderAdCallback extends ContainerAdCallback, api.SelfRenderAd {
    @Override
    SelfRenderAdSlot getAdSlot();

    void dismiss();
}
