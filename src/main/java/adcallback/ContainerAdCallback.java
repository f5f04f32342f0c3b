package adcallback;

import android.view.View;

import adapi.AdHandle;
import adapi.AdOwner;
import aderror.AdError;
import app.ads.launch.AdState;

/**
 * A container ad (self-render banner, centre banner, floating ad) as the ad SDK drives it: the
 * load result, the events of the shown ad, and load().
 */
public interface ContainerAdCallback extends AdOwner {
    void load();

    AdState getAdSlot();

    @Override
    void onLoaded(AdHandle adHandle);

    void onLoadFail(AdError adError);

    void onRenderFail(AdError adError);

    void onAdShow(View view);

    void onClicked();

    void onAdClose();

    void onDestroy();
}
