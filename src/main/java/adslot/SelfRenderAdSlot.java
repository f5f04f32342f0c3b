package adslot;

import app.ads.launch.AdState;

/** Typed state of one self-render ad; its listener holder receives the ad's events. */
public class SelfRenderAdSlot extends AdState {
}
