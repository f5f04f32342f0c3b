package listener;

import app.ads.launch.Ad;
import app.ads2.error.AdError;

/** The listener of a splash ad view, told of a splash that can't show (the splash activity implements it). */
public interface AdListener {
    void onAdFailed(Ad ad, AdError error);
}
