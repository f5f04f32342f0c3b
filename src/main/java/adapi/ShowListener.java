package adapi;

import android.view.View;

import aderror.AdError;

/**
 * Events of a shown ad: shown (with the rendered view), clicked, closed, failed to show, destroyed.
 */
public interface ShowListener {
    void onAdClosed();

    void onShowError(AdError error);

    void onAdShown(View view);

    void onClicked();

    void onDestroy();
}
