package state;

import app.ads.launch.AdState;

/**
 * State of a banner ad of a platform without ads.
 */
public class BannerAdState extends AdState {
}
