/*
 * Checks the ad factory on a platform with no ad network: each of the five adapters answers both
 * load and show with NOT_SUPPORTED, and a splash activity finishes at once. The first test drives
 * the adapters in a loop through one shared Recorder. Banner and self-render adapters take the
 * Recorder itself, and the others take small listeners of their own type that forward load
 * failures to it. The Recorder counts NOT_SUPPORTED failures between steps and records a step name
 * only if at least one came in, so the expected list of ten names proves every call failed that
 * way.
 */
package adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import ads.image.AdContext;
import api.PlatformAdApi;
import app.ads.CurrentPlatform;
import app.ads.launch.Ad;
import app.ads2.BannerEventListener;
import app.ads2.InterstitialEventListener;
import app.ads2.RewardEventListener;
import app.ads2.SelfRenderAdListener;
import app.ads2.error.AdError;
import com.belnotra.ads.component.LeyunSplashActivity;
import com.belnotra.ads.core.conf.AdChannelGameDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoAdsPlatformTest {
    @Test
    public void everyAdapterAnswersNotSupportedToLoadAndShow() {
        Recorder rec = new Recorder();
        AdApiFactory factory = new AdApiFactory();
        // Each row pairs an adapter with a listener of the type its model expects, since a
        // listener of the wrong type would not receive the failure.
        Object[][] adapters = {
                {factory.createBannerAdApi(null, new AdContext(), null), rec},
                {factory.createSelfRenderAdApi(null, new AdContext(), null), rec},
                {factory.createInterstitialAdApi(null, new AdContext(), null), new InterstitialEventListener() {
                    @Override public void onAdLoadFailed(Ad ad, AdError adError) { rec.onAdLoadFailed(ad, adError); }
                }},
                {factory.createRewardVideoAdApi(null, new AdContext(), null), new RewardEventListener() {
                    @Override public void onAdLoadFailed(Ad ad, AdError adError) { rec.onAdLoadFailed(ad, adError); }
                }},
                {factory.createNativeAdApi(null, new AdContext(), null), new app.ads2.NativeAdEventListener(0) {
                    @Override public void onAdLoadFailed(Ad ad, AdError adError) { rec.onAdLoadFailed(ad, adError); }
                }},
        };
        for (Object[] adapter : adapters) {
            PlatformAdApi api = (PlatformAdApi) adapter[0];
            // The listener goes on the model before load, so the failure raised during load
            // reaches it.
            api.getAdModel().listener.value = adapter[1];
            api.load();
            // Marks the end of load; if load raised no NOT_SUPPORTED failure, "load" is left out
            // and the list comparison fails.
            rec.step("load");
            api.show();
            rec.step("show");
        }
        // Five adapters times load and show gives ten names, in order.
        assertEquals(List.of("load", "show", "load", "show", "load", "show", "load", "show", "load", "show"), rec.steps);
    }

    @Test
    public void aSplashOnThePlatformWithoutAdsClosesItsActivityAtOnce() {
        // The splash activity looks up its platform as it is created, so the factory must be set
        // before building it.
        CurrentPlatform.setProvider(new AdApiFactory());
        AdChannelGameDTO conf = new AdChannelGameDTO();
        conf.setId("splash-1");
        // A minimal splash configuration is enough: only an id and the "splash" ad type are set.
        conf.setAdType("splash");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeyunSplashActivity.class)
                .putExtra("splashConf", conf);
        LeyunSplashActivity splash = Robolectric.buildActivity(LeyunSplashActivity.class, intent).create().get();
        // The provider is cleared right after creation, since the finishing state has already been
        // decided in onCreate.
        CurrentPlatform.setProvider(null);
        assertTrue(splash.isFinishing());
    }

    /**
     * Implements the banner and self-render listener types directly; the other adapter kinds reach
     * it through forwarding listeners.
     */
    static final class Recorder implements BannerEventListener, SelfRenderAdListener {
        final List<String> steps = new ArrayList<>();
        /**
         * Counts NOT_SUPPORTED failures since the last step, so one step is credited whether the
         * adapter failed once or several times.
         */
        int notSupported;

        void step(String name) {
            if (notSupported > 0) {
                steps.add(name);
            }
            // Resetting after every step means each load or show must raise its own failure.
            notSupported = 0;
        }

        @Override public void onAdLoadFailed(Ad ad, AdError adError) {
            // Other error codes are ignored, so an adapter failing for any other reason leaves its
            // step out.
            if (adError == AdError.NOT_SUPPORTED) {
                notSupported++;
            }
        }
        @Override public void onAdLoaded(Ad ad) { }
        @Override public void onAdClicked(Ad ad) { }
        @Override public void onAdShown(Ad ad) { }
        @Override public void onAdClosed(Ad ad) { }
    }
}
