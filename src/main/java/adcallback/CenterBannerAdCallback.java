package adcallback;

import adslot.CenterBannerAdSlot;

/** The centre banner: shown on demand in the middle of the game. */
public interface CenterBannerAdCallback extends ContainerAdCallback, api.BannerAd {
    @Override
    CenterBannerAdSlot getAdSlot();

    boolean isShowing();

    void show();
}
