package state;

import app.ads.launch.AdState;

/**
 * State of a RewardVideo ad of a platform without ads.
 */
public class RewardVideoAdState extends AdState {
}
