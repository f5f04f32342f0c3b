/*
 * Builds SplashActivity and checks its logo page against the configured texts and platform image.
 * It then advances the main looper by LOGO_PAGE_MILLIS and expects the consent activity to have
 * been started and the splash to be finishing.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotra.ads.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The logo page shows the config's logo and footer; after its fade, step 1 opens the consent screen and step 2 closes it. */
    @Test
    public void logoPageThenConsentScreen() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Belnotra Games", ((TextView) activity.leyunLogoPage.findViewById(R.id.txt_logo)).getText().toString());
        assertEquals("Play in moderation", ((TextView) activity.findViewById(R.id.txt_footer)).getText().toString());
        ImageView platform = activity.leyunLogoPage.findViewById(R.id.iv_platform);
        // The platform image is identified by the resource its drawable was created from.
        assertEquals(R.drawable.logo_huasheng, shadowOf(platform.getDrawable()).getCreatedFromResId());
        // This check runs before any looper time passes, so the fade has not yet changed the
        // alpha.
        assertEquals(1f, activity.leyunLogoPage.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.LOGO_PAGE_MILLIS));
        // The consent activity is matched by its class name string, so the test needs no
        // compile-time reference to that class.
        assertEquals("com.belnotra.core.component.AgreementAuthActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
