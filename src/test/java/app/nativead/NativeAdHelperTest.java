/*
 * Checks NativeAdHelper.bindNativeAd against a NativeCustomAd whose adapter is a BridgeAdapter
 * wrapped around a function that plays the SDK. The helper queries ad fields with one-element
 * command arrays and hands views back with two-element arrays. The test then reads the registered
 * root view and the clickable list back to inspect the bound layout. One case answers every field
 * and follows the download icon's click to a started activity. The other answers few fields and
 * checks what stays hidden.
 */
package app.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import adapi.NativeCustomAd;
import com.belnotra.ads.R;

import org.cocos2dx.okhttp3.BridgeAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The SDK's ad: answers the queries from answers and keeps what the app registers with it. */
    private static final class SdkAd implements Function<Object, Object> {
        final Map<Integer, Object> answers = new HashMap<>();
        final Map<Integer, Object> registered = new HashMap<>();

        @Override
        public Object apply(Object command) {
            // Every command is an Object array whose first element is the integer key. Longer
            // arrays are registrations stored under that key and answered with null. One-element
            // arrays are lookups, and they get null for any key with no answer.
            Object[] call = (Object[]) command;
            if (call.length > 1) {
                registered.put((Integer) call[0], call[1]);
                return null;
            }
            return answers.get((Integer) call[0]);
        }
    }

    /**
     * Each test builds a fresh ad around its own SdkAd, so registrations never carry over between
     * tests.
     */
    private NativeCustomAd ad(SdkAd sdk) {
        NativeCustomAd ad = new NativeCustomAd();
        ad.adapter = new BridgeAdapter(sdk);
        return ad;
    }

    @Test
    public void bindsTheAdsTextsImageAndDownloadEntryIntoItsLayout() {
        SdkAd sdk = new SdkAd();
        // The image is itself an SdkAd placed among the answers, so the helper queries it with the
        // same command arrays.
        SdkAd image = new SdkAd();
        image.answers.put(780366177, "https://img.example/main.png");
        sdk.answers.put(-1904669763, "Ad title");
        sdk.answers.put(176613618, "Ad description");
        sdk.answers.put(176760538, image);
        sdk.answers.put(-390595350, 0);
        sdk.answers.put(1948496977, true);
        sdk.answers.put(-1622763427, true);
        sdk.answers.put(-1940281735, true);
        sdk.answers.put(-687811232, "https://dl.example/app");
        sdk.answers.put(-687709110, false);
        sdk.answers.put(-2090887730, false);

        NativeAdHelper.bindNativeAd(activity, ad(sdk));

        // The root view the helper registers is the way back into the bound layout.
        View view = (View) sdk.registered.get(167168907);
        TextView title = view.findViewById(R.id.nav_ad_title_tv);
        assertEquals("Ad title", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Ad description", ((TextView) view.findViewById(R.id.nav_ad_desc_tv)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.nav_ad_ad_iv).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.nav_ad_logo_v).getVisibility());
        // Both the container and the main image must be among the views registered as clickable.
        List<?> clickable = (List<?>) sdk.registered.get(-2030463623);
        assertTrue(clickable.contains(view.findViewById(R.id.ad_container)));
        assertTrue(clickable.contains(view.findViewById(R.id.nav_ad_ad_iv)));
        assertSame(view.findViewById(R.id.nav_ad_ad_iv), sdk.registered.get(-2045052144));

        // The download icon opens its link; the entries the SDK leaves off stay hidden.
        View icon = view.findViewById(R.id.nav_ad_download_iv);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Robolectric records the started activity instead of launching it, so its data URI can be
        // compared with the link given among the answers.
        icon.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://dl.example/app", opened.getDataString());
        assertEquals(View.GONE, view.findViewById(R.id.nav_ad_download_tv).getVisibility());
    }

    @Test
    public void anEmptyTitleLeavesTheLayoutAndNoImageLeavesItHidden() {
        SdkAd sdk = new SdkAd();
        sdk.answers.put(-390595350, 0);
        sdk.answers.put(1948496977, false);
        sdk.answers.put(-1622763427, false);

        NativeAdHelper.bindNativeAd(activity, ad(sdk));

        View view = (View) sdk.registered.get(167168907);
        // With no title answered, the registered layout has no title view, and the image and its
        // layout stay gone. A clickable list is still registered.
        assertNull(view.findViewById(R.id.nav_ad_title_tv));
        assertEquals(View.GONE, view.findViewById(R.id.nav_ad_ad_iv).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.nav_ad_layout_v).getVisibility());
        assertFalse(((List<?>) sdk.registered.get(-2030463623)).isEmpty());
    }
}
