/*
 * Every show runs the whole ad lifecycle by itself: shown, one click, a reward for reward ads, and
 * closed are posted back to back on the main looper with no user input, whereas a real ad SDK
 * reports clicks and closing only after a user acts. Loads always fill with the requested count of
 * ads unless init failed, the unit id is null or empty, or setNoFill has marked the unit.
 */
package shellsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for the runtime-loaded ad SDK ("shell") that shell.ShellLoader loads. It speaks the
 * SDK's command protocol (Object[]{code, args}) and answers on the main thread through the
 * Functions the app passes: init, load of each kind for a unit id, show (render a plain view,
 * then shown, clicked, rewarded for a reward ad, closed) and release. No network, no real ads.
 */
public final class ShellSdk implements Function<Object, Object> {
    static final int INIT = -1617354480;
    static final int LOAD = 462338603;
    static final int UNIT_NOTICE = -98736507;
    static final int GLOBAL_LISTENER = -1235680450;
    static final int LOAD_OK = -1176336918;
    static final int LOAD_ERROR = -395741327;
    static final int GLOBAL_READY = 829861593;

    static final int KIND_INTERSTITIAL = 1779290127;
    static final int KIND_REWARD = 1654979410;
    static final int KIND_NATIVE = -354721222;
    static final int KIND_SPLASH = -39458678;
    static final int KIND_BANNER = 38739983;

    /** SDK error: the unit has no ad to give. */
    public static final int ERROR_NO_FILL = 20001;
    /** SDK error: show without an activity or, for a container ad, without a container. */
    public static final int ERROR_NO_HOST = 20002;
    /** SDK error: the ad was already shown or released. */
    public static final int ERROR_AD_USED = 20003;

    private static final Set<String> noFillUnits = new HashSet<>();

    final Handler main = new Handler(Looper.getMainLooper());
    final Context context;
    boolean inited;
    Function<Object, Object> globalListener;

    public ShellSdk(Context context) {
        this.context = context;
    }

    /**
     * From now on, loads for unitId fail with ERROR_NO_FILL (a unit without fill); null clears.
     */
    public static void setNoFill(String unitId) {
        synchronized (noFillUnits) {
            if (unitId == null) {
                noFillUnits.clear();
            } else {
                noFillUnits.add(unitId);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object apply(Object command) {
        Object[] call = (Object[]) command;
        int code = (int) call[0];
        Object[] args = (Object[]) call[1];
        switch (code) {
            case INIT: {
                String appKey = (String) args[1];
                Function<Object, Object> listener = (Function<Object, Object>) args[2];
                // Init needs an app key; the answer comes later on the main thread.
                boolean ok = appKey != null && !appKey.isEmpty();
                main.post(() -> {
                    inited = ok;
                    listener.apply(new Object[]{ok});
                });
                return null;
            }
            case LOAD:
                load((int) args[0], (int) args[1], (Map<String, Object>) args[2],
                        (Function<Object, Object>) args[3]);
                return null;
            case GLOBAL_LISTENER:
                globalListener = (Function<Object, Object>) args[0];
                main.post(() -> globalListener.apply(new Object[]{GLOBAL_READY}));
                return null;
            case UNIT_NOTICE:
            default:
                return null;
        }
    }

    private void load(int kind, int count, Map<String, Object> params, Function<Object, Object> parser) {
        String unitId = (String) params.get("unitId");
        boolean noFill;
        synchronized (noFillUnits) {
            noFill = unitId == null || unitId.isEmpty() || noFillUnits.contains(unitId);
        }
        main.post(() -> {
            if (!inited || noFill) {
                parser.apply(new Object[]{LOAD_ERROR, ERROR_NO_FILL, "no ad for unit " + unitId, unitId, null});
                return;
            }
            List<Object> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new AdInstance(this, kind, unitId));
            }
            parser.apply(new Object[]{LOAD_OK, ads});
        });
    }

    /**
     * One loaded ad of the SDK.
     */
    static final class AdInstance implements Function<Object, Object> {
        static final int NATIVE_KIND = -297415083;
        static final int NATIVE_EXPRESS = 1437002490;
        static final int SHOW = 724583096;
        static final int PRICE = -1049417436;
        static final int ACCEPTS_CONTAINER = 1183760027;
        static final int INFO = 1398127410;
        static final int RELEASE = 1809588709;

        static final int EV_CLOSED = 269644704;
        static final int EV_ERROR = 791262745;
        static final int EV_REWARD = 692838755;
        static final int EV_SHOWN = 10667154;
        static final int EV_DESTROY = 459887686;
        static final int EV_CLICKED = -236960653;
        static final int KEY_ACTIVITY = -1066311491;
        static final int KEY_VIEW = 884179259;

        final ShellSdk sdk;
        final int kind;
        final String unitId;
        boolean used;
        View view;
        Function<Object, Object> events;

        AdInstance(ShellSdk sdk, int kind, String unitId) {
            this.sdk = sdk;
            this.kind = kind;
            this.unitId = unitId;
        }

        boolean rendersInContainer() {
            return kind == KIND_SPLASH || kind == KIND_BANNER || kind == KIND_NATIVE;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object apply(Object command) {
            Object[] call = (Object[]) command;
            switch ((int) call[0]) {
                case NATIVE_KIND:
                    return NATIVE_EXPRESS;
                case PRICE:
                    return 0d;
                case ACCEPTS_CONTAINER:
                    return rendersInContainer();
                case INFO: {
                    Map<String, Object> info = new HashMap<>();
                    info.put("unitId", unitId);
                    info.put("kind", kind);
                    return info;
                }
                case SHOW:
                    show((Activity) call[1], (ViewGroup) call[2], (Function<Object, Object>) call[3]);
                    return null;
                case RELEASE:
                    release();
                    return null;
                default:
                    return null;
            }
        }

        private void show(Activity activity, ViewGroup container, Function<Object, Object> listener) {
            events = listener;
            if (used) {
                sdk.main.post(() -> error(ERROR_AD_USED, "ad already used"));
                return;
            }
            ViewGroup host = container;
            if (host == null && activity != null && !rendersInContainer()) {
                host = activity.findViewById(android.R.id.content);
            }
            if (activity == null || host == null) {
                sdk.main.post(() -> error(ERROR_NO_HOST, "no activity or container to show in"));
                return;
            }
            used = true;
            ViewGroup target = host;
            sdk.main.post(() -> {
                view = new View(activity);
                view.setBackgroundColor(Color.DKGRAY);
                target.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                Map<Integer, Object> shown = new HashMap<>();
                shown.put(KEY_ACTIVITY, activity);
                shown.put(KEY_VIEW, view);
                events.apply(new Object[]{EV_SHOWN, shown});
            });
            // The click is reported unprompted, so code that counts clicks sees exactly one for
            // each successful show, even though nobody tapped.
            sdk.main.post(() -> events.apply(new Object[]{EV_CLICKED}));
            if (kind == KIND_REWARD) {
                sdk.main.post(() -> events.apply(new Object[]{EV_REWARD}));
            }
            sdk.main.post(() -> {
                detach();
                events.apply(new Object[]{EV_CLOSED});
            });
        }

        private void error(int code, String message) {
            events.apply(new Object[]{EV_ERROR, code, message, unitId, null});
        }

        private void detach() {
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        private void release() {
            used = true;
            detach();
            if (events != null) {
                Function<Object, Object> listener = events;
                events = null;
                sdk.main.post(() -> listener.apply(new Object[]{EV_DESTROY}));
            }
        }
    }
}
