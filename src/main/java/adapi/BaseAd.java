package adapi;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.function.Function;

import app.ads3.ResultDispatcher;

import org.cocos2dx.okhttp3.BridgeAdapter;

/**
 * A loaded ad of the SDK. adapter wraps the SDK's ad instance; commands go to it as
 * Object[]{code, args...}.
 */
public abstract class BaseAd {
    /** Instance command: show, args {Activity, ViewGroup container or null, event Function}. */
    public static final int SHOW = 724583096;
    /** Instance query: the ad's price (a Number). */
    public static final int PRICE = -1049417436;
    /** Instance query: whether the ad renders into a container the host gives it (Boolean). */
    public static final int ACCEPTS_CONTAINER = 1183760027;
    /** Instance query: the ad's info for reports. */
    public static final int INFO = 1398127410;
    /** Instance command: the "adMj" (mis-click) option, args {Boolean}. */
    public static final int MIS_CLICK = -1391857251;
    /** Instance command: release the ad. */
    public static final int RELEASE = 1809588709;

    public BridgeAdapter adapter;

    public BaseAd() {
    }

    /**
     * Asks the SDK to show the ad; its events go to the show listener in listener (a kind 5, 7, 9,
     * 10 or 11 adapter).
     */
    @SuppressWarnings("unchecked")
    protected final void show(Activity activity, ViewGroup container, BridgeAdapter listener) {
        ((Function<Object, Object>) adapter.target).apply(
                new Object[]{SHOW, activity, container, new ResultDispatcher(listener, 2)});
    }

    public double getPrice() {
        Object price = adapter.call(PRICE);
        return price instanceof Number ? ((Number) price).doubleValue() : 0d;
    }

    public boolean acceptsContainer() {
        return Boolean.TRUE.equals(adapter.call(ACCEPTS_CONTAINER));
    }

    public void release() {
        adapter.call(RELEASE);
    }
}
