package app.ads.launch;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The public ad view: a FrameLayout the ad renders into. As an Ad it answers for the platform ad
 * set in ad.
 */
public class AdView extends FrameLayout implements Ad {
    public Ad ad;

    public AdView(Context context) {
        super(context);
    }

    @Override
    public String getPlacementId() {
        return ad != null ? ad.getPlacementId() : "";
    }

    @Override
    public AdType getAdType() {
        return ad != null ? ad.getAdType() : null;
    }

    @Override
    public boolean checkReady() {
        return ad != null && ad.checkReady();
    }

    @Override
    public AdState getAdModel() {
        return ad != null ? ad.getAdModel() : null;
    }
}
