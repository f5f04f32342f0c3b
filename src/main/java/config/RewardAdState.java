package config;

import app.config.PlacementAdConfig;

/** The state PlacementAdLoader makes for itself: a reward ad's state. */
public class RewardAdState extends PlacementAdConfig {
}
