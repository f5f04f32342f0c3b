package ads.holder;

import ads.image.Maybe;
import app.ads.launch.AdSpec;

/** Spec of a native ad view; listener holds the app.ads2.NativeAdEventListener it reports to. */
public class AdHolder implements AdSpec {
    public final Maybe<Object> listener = Maybe.empty();
}
