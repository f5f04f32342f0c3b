package state;

import app.ads.launch.AdState;

/**
 * State of a Banner ad of a platform without ads.
 */
public class BannerAdState extends AdState {
}
