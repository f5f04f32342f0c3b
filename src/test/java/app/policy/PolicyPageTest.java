package app.policy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import app.web.PolicyActivity;
import com.belnotra.ads.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PolicyPageTest {

    private static PolicyActivity open(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class)
                .putExtra(PolicyActivity.EXTRA_MODE, mode);
        return Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
    }

    private static String shown(PolicyActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_policy_title)).getText() + " "
                + shadowOf((WebView) activity.findViewById(R.id.web_policy)).getLastLoadedUrl();
    }

    /** Mode 2 is the user agreement; any other mode the privacy page of the configured company. */
    @Test
    public void agreementAndTheCompanysPrivacyPage() {
        assertEquals("用户协议 file:///android_asset/web/yhxy.html", shown(open(2)));
        // LeyunAdConf.json names the company "belnotra", the second key: its page is mw.html.
        assertEquals("隐私政策 file:///android_asset/web/mw.html", shown(open(1)));
    }
}
