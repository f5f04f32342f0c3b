/*
 * Sets up a supplied WebView and loads a bundled policy page into it. The company is read from the
 * channel config's platformConf.company, matched against a fixed list of keys to get an index, and
 * that index picks which privacy page asset to load; mode 2 ignores the company and loads the user
 * agreement asset. Loading goes through the lazily created WebLoader when it reports support for
 * the activity, and through WebView.loadUrl otherwise. An optional title view gets the matching
 * title.
 */
package app.policy;

import app.web.WebLoader;
import app.enums.EnumOrdinals;
import consumer.ValueConsumer;
import app.util.ChannelConfig;
import kotlin.Lazy;

import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;

public final class PolicyPageLoader implements ValueConsumer {
    public final int mode;
    public final Activity activity;
    public final TextView titleView;

    public PolicyPageLoader(int mode, Activity activity, TextView titleView) {
        this.mode = mode;
        this.activity = activity;
        this.titleView = titleView;
    }

    @Override
    public final void accept(Object obj) {
        // Index 1 is kept when no key matches, which includes a missing config or company.
        int companyIndex = 1;
        WebView webView = (WebView) obj;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        JSONObject configJson = ChannelConfig.getInstance().getChannelInfoConf();
        String companyName = "";
        JSONObject platformConf;
        String company;
        // Only a missing config or a missing platformConf object leaves company null; a missing
        // company key yields "" from optString, and both end up as the empty companyName, which
        // matches no key.
        if (configJson != null && (platformConf = configJson.optJSONObject("platformConf")) != null) {
            company = platformConf.optString("company", "");
        } else {
            company = null;
        }
        if (company != null) {
            companyName = company;
        }
        // Find the index of the configured company among the known company keys.
        int[] companies = EnumOrdinals.values(12);
        // Candidates come from EnumOrdinals.values(12) and the first whose key equals companyName
        // wins; the comparison is exact and case-sensitive.
        for (int candidate : companies) {
            String companyKey;
            switch (candidate) {
                case 1:
                    companyKey = "leyun";
                    break;
                case 2:
                    companyKey = "belnotra";
                    break;
                case 3:
                    companyKey = "lefan";
                    break;
                case 4:
                    companyKey = "xuezhonghua";
                    break;
                case 5:
                    companyKey = "yufengyou";
                    break;
                case 6:
                    companyKey = "juwanle";
                    break;
                case 7:
                    companyKey = "yunyun";
                    break;
                case 8:
                    companyKey = "aotian";
                    break;
                case 9:
                    companyKey = "fuyao";
                    break;
                case 10:
                    companyKey = "tanchimao";
                    break;
                case 11:
                    companyKey = "naiyouya";
                    break;
                case 12:
                    companyKey = "shangyu";
                    break;
                default:
                    // A candidate outside 1 to 12 throws here, so values(12) must yield only 1 to
                    // 12.
                    throw null;
            }
            if (companyKey.equals(companyName)) {
                companyIndex = candidate;
                break;
            }
        }
        int mode = this.mode;
        Activity activity = this.activity;
        TextView textView = this.titleView;
        // Mode 2 shows the user agreement; every other mode shows the company's privacy policy.
        if (mode == 2) {
            Object lazyLoader = WebLoader.instance;
            ((WebLoader) ((Lazy) lazyLoader).getValue()).getClass();
            // When supported, the WebLoader receives the mode along with the page URL; the plain
            // fallback loads the same asset.
            if (WebLoader.isSupported(activity)) {
                ((WebLoader) ((Lazy) lazyLoader).getValue()).load(activity, webView, mode, "file:///android_asset/web/yhxy.html");
            } else {
                webView.loadUrl("file:///android_asset/web/yhxy.html");
            }
            if (textView != null) {
                // The title reads "User Agreement".
                textView.setText("用户协议");
                return;
            }
        } else {
            String pageUrl;
            // The switch is on EnumOrdinals.ordinal(companyIndex), not on the index itself; any
            // ordinal outside 1 to 11 falls to the default page.
            switch (EnumOrdinals.ordinal(companyIndex)) {
                case 1:
                    pageUrl = "file:///android_asset/web/mw.html";
                    break;
                case 2:
                    pageUrl = "file:///android_asset/web/lf.html";
                    break;
                case 3:
                    pageUrl = "file:///android_asset/web/xzh.html";
                    break;
                case 4:
                    pageUrl = "file:///android_asset/web/yfy.html";
                    break;
                case 5:
                    pageUrl = "file:///android_asset/web/jwl.html";
                    break;
                case 6:
                    pageUrl = "file:///android_asset/web/yy.html";
                    break;
                case 7:
                    pageUrl = "file:///android_asset/web/atyy.html";
                    break;
                case 8:
                    pageUrl = "file:///android_asset/web/yffy.html";
                    break;
                case 9:
                    pageUrl = "file:///android_asset/web/tcmm.html";
                    break;
                case 10:
                    pageUrl = "file:///android_asset/web/nyyy.html";
                    break;
                case 11:
                    pageUrl = "file:///android_asset/web/sy.html";
                    break;
                default:
                    pageUrl = "file:///android_asset/web/ly.html";
                    break;
            }
            Object lazyLoader = WebLoader.instance;
            ((WebLoader) ((Lazy) lazyLoader).getValue()).getClass();
            // Same routing as mode 2: WebLoader.load when supported, loadUrl otherwise.
            if (WebLoader.isSupported(activity)) {
                ((WebLoader) ((Lazy) lazyLoader).getValue()).load(activity, webView, mode, pageUrl);
            } else {
                webView.loadUrl(pageUrl);
            }
            if (textView != null) {
                // The title reads "Privacy Policy".
                textView.setText("隐私政策");
            }
        }
    }
}
