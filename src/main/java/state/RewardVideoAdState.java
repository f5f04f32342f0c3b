package state;

import app.ads.launch.AdState;

/**
 * State of a reward video ad of a platform without ads.
 */
public class RewardVideoAdState extends AdState {
}
