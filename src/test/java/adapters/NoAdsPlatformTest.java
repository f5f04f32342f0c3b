package adapters;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import adbase.AdLoader;
import ads.image.AdContext;
import app.ads.launch.Ad;
import app.ads2.BannerEventListener;
import app.ads2.SelfRenderAdListener;
import app.ads2.error.AdError;

import org.junit.Test;

public class NoAdsPlatformTest {
    @Test
    public void everyAdapterAnswersNotSupportedToLoadAndShow() {
        Recorder rec = new Recorder();
        AdLoader[] adapters = {
                new BannerAdApi(null, new AdContext(), null),
                new SelfRenderAdApi(null, new AdContext(), null),
        };
        for (AdLoader adapter : adapters) {
            adapter.getAdModel().listener.value = rec;
            adapter.load();
            rec.step("load");
            adapter.show();
            rec.step("show");
        }
        assertEquals(List.of("load", "show", "load", "show"), rec.steps);
    }

    static final class Recorder implements BannerEventListener, SelfRenderAdListener {
        final List<String> steps = new ArrayList<>();
        int notSupported;

        void step(String name) {
            if (notSupported > 0) {
                steps.add(name);
            }
            notSupported = 0;
        }

        @Override public void onAdLoadFailed(Ad ad, AdError adError) {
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
