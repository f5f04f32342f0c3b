/*
 * Receives callbacks from the loaded SDK as object arrays and routes them by type. Type 0 carries
 * the SDK start result, which an InitTask handles on the main thread. Type 1 belongs to a
 * ReadyListener. Any other type wraps a BridgeAdapter whose kind picks which ad listener interface
 * receives the event. apply is the entry point the SDK calls, and every type goes through
 * dispatch.
 */
package app.ads3;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import java.util.Map;
import java.util.function.Function;

import aderror.AdError;

import adapi.InterstitialAdListener;
import adapi.NativeAdListener;
import adapi.RewardAdListener;
import adapi.SplashAdListener;

import app.ads.sdk.AdInteractionListener;

import org.cocos2dx.okhttp3.BridgeAdapter;

public final class ResultDispatcher implements Function {
    /**
     * Picks the branch in dispatch: 0 for the start result, 1 for a ReadyListener, anything else
     * for ad events. It also decides how target must be cast.
     */
    public final int type;
    /**
     * The owner object, whose class depends on type. For type 0 it is the ShellLoader that
     * InitTask stores as SdkBridge.sdk.
     */
    public final Object target;

    public ResultDispatcher(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    /**
     * args[0] is the event code, or for type 0 the start flag, and the remaining slots depend on
     * it. If a kind does not match the listener held in target, the cast throws
     * ClassCastException.
     */
    public void dispatch(Object[] args) {
        switch (this.type) {
            case 1:
                int code = (int) args[0];
                if (code == 829861593 || code == 1610457184) {
                    ((ReadyListener) this.target).getClass();
                }
                break;
            case 0:
                InitTask task = new InitTask(this, args);
                // On the main thread the task runs at once, so listeners are told synchronously.
                // Otherwise it is posted to the main looper's handler.
                if (Thread.currentThread() == MainThread.thread) {
                    task.run();
                } else {
                    Message message = Message.obtain();
                    // Each posted message gets a fresh id from the shared counter. For example,
                    // the third post made by any caller carries what = 3.
                    message.what = MainThread.counter.incrementAndGet();
                    message.obj = task;
                    MainThread.handler.sendMessage(message);
                }

                break;
            default:
                // For other types, target is a BridgeAdapter. Its kind picks the listener (5
                // splash, 7 banner, 9 interstitial, 10 native, anything else reward), and its target
                // holds that listener.
                BridgeAdapter listenerAdapter = (BridgeAdapter) this.target;
                // args[0] names the event. Only the error and shown events read further slots, and
                // an unknown code is ignored.
                switch ((int) args[0]) {
                    case 269644704:
                        switch (listenerAdapter.kind){
                            case 5:
                                ((SplashAdListener) listenerAdapter.target).onAdClosed();
                                break;
                            case 7:
                                ((AdInteractionListener) listenerAdapter.target).onAdClosed();
                                break;
                            case 9:
                                ((InterstitialAdListener) listenerAdapter.target).onAdClosed();
                                break;
                            case 10:
                                ((NativeAdListener) listenerAdapter.target).onAdClosed();
                                break;
                            default:
                                ((RewardAdListener) listenerAdapter.target).onAdClosed();
                                break;
                        }
                        break;
                    case 791262745:
                        // In the error payload, args[1] is the code and args[2..4] are strings,
                        // the same layout as the load error in ResponseParser.
                        AdError error = new AdError(
                                (Integer) args[1],
                                (String) args[2],
                                (String) args[3],
                                (String) args[4]
                        );
                        switch (listenerAdapter.kind){
                            case 5:
                                ((SplashAdListener) listenerAdapter.target).onShowError(error);
                                break;
                            // Banner listeners are told through onAdError rather than onShowError.
                            case 7:
                                ((AdInteractionListener) listenerAdapter.target).onAdError(error);
                                break;
                            case 9:
                                ((InterstitialAdListener) listenerAdapter.target).onShowError(error);
                                break;
                            case 10:
                                ((NativeAdListener) listenerAdapter.target).onShowError(error);
                                break;
                            default:
                                ((RewardAdListener) listenerAdapter.target).onShowError(error);
                                break;
                        }
                        break;
                    // Only the reward listener, the default kind, hears of a reward. The four
                    // other kinds ignore this event.
                    case 692838755:
                        switch (listenerAdapter.kind){
                            case 5:
                            case 7:
                            case 9:
                            case 10:
                                break;
                            default:
                                ((RewardAdListener) listenerAdapter.target).onReward();
                                break;
                        }
                        break;
                    case 10667154:
                        Object object = null;
                        View view = null;
                        // args[1] maps int codes to values, and null values are skipped. If the
                        // view entry is missing, view stays null and null is passed to onAdShown.
                        for (Map.Entry<Integer, Object> entry : ((Map<Integer, Object>) args[1]).entrySet()) {
                            int key = entry.getKey();
                            Object value = entry.getValue();
                            if (value == null) {
                                continue;
                            }
                            if (key != -1066311491) {
                                if (key == 884179259) {
                                    view = (View) value;
                                }
                            } else {
                                object = value;
                            }
                        }
                        if(object instanceof Activity){
                            Activity activity = (Activity) object;
                        }

                        // Kind 7, the banner, gets onAdExposed with no view. Every other kind
                        // receives the view, which may be null.
                        switch (listenerAdapter.kind){
                            case 5:
                                ((SplashAdListener) listenerAdapter.target).onAdShown(view);
                                break;
                            case 7:
                                ((AdInteractionListener) listenerAdapter.target).onAdExposed();
                                break;
                            case 9:
                                ((InterstitialAdListener) listenerAdapter.target).onAdShown(view);
                                break;
                            case 10:
                                ((NativeAdListener) listenerAdapter.target).onAdShown(view);
                                break;
                            default:
                                ((RewardAdListener) listenerAdapter.target).onAdShown(view);
                                break;
                        }
                        break;
                    case 459887686:
                        switch (listenerAdapter.kind){
                            case 5:
                                ((SplashAdListener) listenerAdapter.target).onDestroy();
                                break;
                            case 7:
                                ((AdInteractionListener) listenerAdapter.target).onDestroy();
                                break;
                            case 9:
                                ((InterstitialAdListener) listenerAdapter.target).onDestroy();
                                break;
                            case 10:
                                ((NativeAdListener) listenerAdapter.target).onDestroy();
                                break;
                            default:
                                ((RewardAdListener) listenerAdapter.target).onDestroy();
                                break;
                        }
                        break;
                    case -236960653:
                        switch (listenerAdapter.kind){
                            case 5:
                                ((SplashAdListener) listenerAdapter.target).onClicked();
                                break;
                            case 7:
                                ((AdInteractionListener) listenerAdapter.target).onClicked();
                                break;
                            case 9:
                                ((InterstitialAdListener) listenerAdapter.target).onClicked();
                                break;
                            case 10:
                                ((NativeAdListener) listenerAdapter.target).onClicked();
                                break;
                            default:
                                ((RewardAdListener) listenerAdapter.target).onClicked();
                                break;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Every branch does the same thing: it casts obj to Object[], dispatches it and returns null.
     * The type matters only inside dispatch, and an obj that is not an array throws
     * ClassCastException.
     */
    public Object apply(Object obj) {
        switch (this.type) {
            case 0:
                dispatch((Object[]) obj);
                return null;
            case 2:
                dispatch((Object[]) obj);
                return null;
            default:
                dispatch((Object[]) obj);
                return null;
        }
    }
}
