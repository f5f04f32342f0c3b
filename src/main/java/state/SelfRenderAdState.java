package state;

import ads.image.Maybe;

import app.ads.launch.AdState;

/**
 * State of a self-render ad of a platform without ads; extra holds the ad's render data.
 */
public class SelfRenderAdState extends AdState {
    public Maybe<Object> extra = Maybe.empty();
}
