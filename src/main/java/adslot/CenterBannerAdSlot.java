package adslot;

import app.ads.launch.AdState;

/** Typed state of one centre banner ad; its listener holder receives the ad's events. */
public class CenterBannerAdSlot extends AdState {
}
