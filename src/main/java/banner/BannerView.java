package banner;

import android.app.Activity;
import android.widget.FrameLayout;

/** The frame a native banner is shown in. */
public class BannerView extends FrameLayout {
    public BannerView(Activity activity) {
        super(activity);
    }
}
