/*
 * Checks that the self-render view reports a failure while its API holds no ad, and binds a loaded
 * ad into the frame it renders into. The view's frame holder is swapped for a hidden test frame,
 * so the test can read back exactly what renderAd puts in it. The ad is planted straight into the
 * self-render API's holder, so no load runs, and the event list confirms that the second,
 * successful render sends no further event.
 */
package ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import adapi.NativeCustomAd;
import adapters.AdApiFactory;
import adapters.SelfRenderAdApi;
import adcore.EventType;
import ads.image.AdSlot;
import ads.image.Maybe;
import app.ads.CurrentPlatform;
import app.ads.launch.Ad;
import app.ads.launch.AdView;
import app.ads2.NativeEventListener;
import com.belnotra.ads.R;
import provider.SelfRenderProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelfRenderViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void renderFailsWithoutAnAdAndBindsTheLoadedAdIntoItsFrame() {
        // The view asks CurrentPlatform for its API, so the factory must be in place before the
        // view is built.
        CurrentPlatform.setProvider(new AdApiFactory());
        List<EventType> events = new ArrayList<>();
        SelfRenderProvider provider = new SelfRenderProvider();
        provider.holder.listener = new NativeEventListener() {
            @Override
            public void onEvent(Ad ad, EventType eventType) {
                events.add(eventType);
            }
        };
        AdSlot slot = new AdSlot();
        slot.put("ad_placement_id", "self-render-1");
        SelfRenderAd view = new SelfRenderAd(activity, slot, provider, new AdView(activity));
        FrameLayout frame = new FrameLayout(activity);
        frame.setVisibility(View.GONE);
        // Replacing the holder with a GONE frame lets the test tell whether rendering made it
        // visible.
        view.holder = Maybe.of(frame);

        // With the holder still empty, rendering sends FAILED and adds nothing to the frame.
        view.renderAd();
        assertEquals(List.of(EventType.FAILED), events);

        NativeCustomAd ad = new NativeCustomAd();
        ad.title = "Title";
        ad.description = "Description";
        // The image URL points at an asset path; the test checks only that an ImageView is placed,
        // not what it loads.
        ad.imageUrl = "file:///android_asset/none.png";
        ((SelfRenderAdApi) view.apiHolder.api).adHolder.value = ad;
        view.renderAd();

        View box = frame.getChildAt(0);
        // The rendered container is the frame's first child and the same object the view keeps in
        // adContainer.
        assertSame(view.adContainer, box);
        assertEquals("Title", ((TextView) box.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("Description", ((TextView) box.findViewById(R.id.ad_desc)).getText().toString());
        assertTrue(((ViewGroup) box.findViewById(R.id.ad_image_container)).getChildAt(0) instanceof ImageView);
        assertEquals(View.VISIBLE, box.findViewById(R.id.ad_action_text).getVisibility());
        assertTrue(view.isVisible());
        // The list still holds only the earlier FAILED, so a successful render sends no event of
        // its own.
        assertEquals(List.of(EventType.FAILED), events);
        CurrentPlatform.setProvider(null);
    }
}
