package state;

import app.ads.launch.AdState;

/**
 * State of a splash ad of a platform without ads.
 */
public class SplashAdState extends AdState {
}
