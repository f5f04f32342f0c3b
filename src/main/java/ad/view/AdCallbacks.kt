/*
 * Routes many unrelated callback interfaces through one class: the integer kind picks the
 * behavior, and the target is cast to whatever type that branch needs. A kind paired with the
 * wrong target therefore fails with a ClassCastException only when the callback fires. Result and
 * switch callbacks turn status codes or switch-result fields into events for the Cocos game layer,
 * or into values handed to waiting callbacks, with fixed defaults when no result arrives. Ad
 * callbacks tear down a native ad container, finish a center banner load, or record and report a
 * reward ad show. The remaining methods ignore kind and pass the target on to the user center, the
 * HTTP client or the agreement screen.
 */
package ad.view

import ad.report.AdEvent
import ads.container.CenterBannerAd
import app.ads2.error.AdError
import ads.holder.AdHolder
import ads.image.CallbackRouter
import ads.image.MainThread
import ads.image.PrefsStore
import ads.loader.PlacementAdLoader
import ads.task.AdTask
import app.adaction.ContinuationCallback
import app.adaction.UserCenterCallback
import app.adaction.UserCenterListener
import app.adaction.UserCenterResultListener
import app.ads.launch.Ad
import app.ads2.NativeAdEventListener
import app.ads2.RewardEventListener
import app.async.BooleanCallback
import app.device.ColorSpec
import app.policy.DialogDismissCallback
import bridge.CocosBridge
import consumer.ValueConsumer
import com.leyun.cocosplayer.component.GameV2Activity
import com.belnotra.core.component.AgreementAuthActivity
import com.belnotra.core.net.RequestApiService.AddictedSwitchResult
import com.belnotra.xiaomiAdapter.usercenter.MiUserCenter
import ad.report.SpaceReporter
import app.ads.launch.AdController
import app.ads2.AdStatsTracker
import adapi.AdHandle
import okhttp3.Call
import okhttp3.EventListener
import org.json.JSONException
import org.json.JSONObject
import result.ResultListener
import request.AnswerCallback
import adaction.LoginFallback
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import java.io.File

/**
 * Kind is fixed at construction, and create, dismiss, onFallback and logout never read it, so one
 * instance answers those interfaces the same way whatever its kind.
 */
class AdCallbacks(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : ValueConsumer,
    DialogDismissCallback,
    EventListener.Factory,
    ResultListener,
    UserCenterListener,
    UserCenterResultListener,
    UserCenterCallback,
    AnswerCallback,
    LoginFallback<String, String> {

    /**
     * This constructor always sets kind 1 and never stores the error argument.
     */
    constructor(target: NativeBannerAd?, error: AdError?) : this(target, 1)

    /**
     * Kind 10 and the default branch build the same payload, so code 3 gives {"data":"","code":3},
     * and the success flag becomes the second argument of ColorSpec.create. Kind 11 sends the
     * plain strings "success" or "failed" instead.
     */
    override fun onResult(code: Int, success: Boolean) {
        when (kind) {
            10 -> {
                val activity = (target as CocosBridge).activity
                if (success) {
                    val json = JSONObject()
                    try {
                        json.put("data", "")
                        json.put("code", code)
                    } catch (e: JSONException) {
                        // A failed put only prints the trace, and the event is still dispatched
                        // with whatever fields were set.
                        e.printStackTrace()
                    }
                    activity.dispatchEventToCocos(ColorSpec.create(json.toString(), true))
                } else {
                    val json = JSONObject()
                    try {
                        json.put("data", "")
                        json.put("code", code)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    activity.dispatchEventToCocos(ColorSpec.create(json.toString(), false))
                }
            }
            11 -> {
                val activity = (target as CocosBridge).activity
                if (success) {
                    activity.dispatchEventToCocos(ColorSpec.create("success", true))
                } else {
                    activity.dispatchEventToCocos(ColorSpec.create("failed", false))
                }
            }
            else -> {
                val activity = (target as CocosBridge).activity
                if (success) {
                    val json = JSONObject()
                    try {
                        json.put("data", "")
                        json.put("code", code)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    activity.dispatchEventToCocos(ColorSpec.create(json.toString(), true))
                } else {
                    val json = JSONObject()
                    try {
                        json.put("data", "")
                        json.put("code", code)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    activity.dispatchEventToCocos(ColorSpec.create(json.toString(), false))
                }
            }
        }
    }

    override fun accept(param: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 is what NativeAdView.dismissAd passes in: param is its wrapper frame and
                // target is the view. The frame is emptied and hidden before the listener's
                // onAdClosed runs, then removed from its parent when that parent is a ViewGroup.
                // The view's holder still keeps the frame reference afterwards.
                val box = param as FrameLayout
                val container = target as NativeAdView
                val holder = container.spec as AdHolder
                box.removeAllViews()
                box.visibility = View.GONE
                (holder.listener.value as NativeAdEventListener?)?.onAdClosed(container.containerAd)
                val parent = box.parent
                if (parent is ViewGroup) {
                    parent.removeView(box)
                }
            }
            1 -> {
                // No value of the expected type ever arrives here: null fails on use, anything else fails the cast.
                if (param == null) {
                    val owner = target as NativeBannerAd
                    val ad = owner.containerAd
                    throw NullPointerException()
                }
                throw ClassCastException()
            }
            16 -> {
                // The router runs only when the banner's container is present, but loading is
                // reset to false either way.
                val item = param as AdHandle
                val banner = target as CenterBannerAd
                banner.container.ifPresent(CallbackRouter(6, banner, item))
                banner.loading.set(false)
            }
            else -> {
                // Any other kind treats param as the reward listener and target as a
                // PlacementAdLoader. The AdTask is posted to the main thread before any counting
                // happens.
                val ad = param as RewardEventListener
                val placementAd: Ad = (target as PlacementAdLoader).adView
                MainThread.post(AdTask(ad, 1))
                // showNotified limits recordShow to one call per listener, even when this branch
                // runs again for it.
                if (!ad.showNotified) {
                    ad.showNotified = true
                    // The !! makes adType mandatory here, while the report below accepts a null
                    // adType through ?. instead.
                    AdStatsTracker.instance.recordShow(placementAd.placementId, placementAd.adType!!.typeName)
                }
                val event = AdEvent.AD_SHOW
                // The report is sent only when markEventReported returns false for AD_SHOW.
                if (!ad.markEventReported(event)) {
                    SpaceReporter.instance.reportAdState(
                        AdController.instance.getUserUuid(),
                        event,
                        placementAd.placementId,
                        placementAd.adType?.typeName,
                        false
                    )
                }
            }
        }
    }

    /**
     * Every call gets the target listener itself, so target must be an okhttp
     * EventListener.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * Kinds 4 to 9 each read one field of the switch result and fall back when the result is null.
     * Kind 4 delivers true unless authStatus is 0, and also delivers true on null. Kind 6 falls
     * back to 2, and kinds 5, 7, 8 and 9 fall back to -1. Every other kind expects an Int payload
     * instead.
     */
    override fun onSwitchResult(payload: Any?) {
        when (kind) {
            4 -> {
                val result = payload as AddictedSwitchResult?
                val callback = target as BooleanCallback
                if (result != null) {
                    callback.deliver(AddictedSwitchResult.dataOf(result).authStatus != 0)
                } else {
                    callback.deliver(true)
                }
            }
            5 -> {
                val result = payload as AddictedSwitchResult?
                val callback = target as ContinuationCallback
                if (result != null) {
                    callback.deliver(AddictedSwitchResult.dataOf(result).adShowNum)
                } else {
                    callback.deliver(-1)
                }
            }
            6 -> {
                val result = payload as AddictedSwitchResult?
                val callback = target as ContinuationCallback
                if (result != null) {
                    callback.deliver(AddictedSwitchResult.dataOf(result).chaNum)
                } else {
                    callback.deliver(2)
                }
            }
            7 -> {
                val result = payload as AddictedSwitchResult?
                val callback = target as ContinuationCallback
                if (result != null) {
                    callback.deliver(AddictedSwitchResult.dataOf(result).activeChaNum)
                } else {
                    callback.deliver(-1)
                }
            }
            8 -> {
                val result = payload as AddictedSwitchResult?
                val callback = target as ContinuationCallback
                if (result != null) {
                    callback.deliver(AddictedSwitchResult.dataOf(result).downNum)
                } else {
                    callback.deliver(-1)
                }
            }
            9 -> {
                val result = payload as AddictedSwitchResult?
                val callback = target as ContinuationCallback
                if (result != null) {
                    callback.deliver(AddictedSwitchResult.dataOf(result).deferUp)
                } else {
                    callback.deliver(-1)
                }
            }
            else -> {
                val state = payload as Int
                val activity = target as GameV2Activity
                // The state is clamped to 0..1 before storing, so 5 becomes 1 and -3 becomes 0.
                val clamped = Math.max(0, Math.min(1, state))
                PrefsStore.get("leyunConf").putInt("c_g_s_k", clamped)
                // The event carries the value read back from the store, not the local clamped
                // value; the read defaults to 1 when the key is missing.
                val current = PrefsStore.get("leyunConf").getInt("c_g_s_k", 1)
                activity.dispatchEventToCocos(ColorSpec("onMoreGameSwitchCallback", current, ""))
            }
        }
    }

    /**
     * The popup is closed first. If the auth lock file exists and cannot be deleted, a toast asks
     * the user to retry and the activity stays open; otherwise the activity finishes and the
     * process is ended.
     */
    override fun dismiss(popup: AlertDialog) {
        val dialog = target as AgreementAuthActivity
        popup.dismiss()
        val lock = File(dialog.cacheDir, dialog.authLockFileName)
        if (lock.exists() && !lock.delete()) {
            Toast.makeText(dialog, "Please try again later !!", Toast.LENGTH_SHORT).show()
            return
        }
        dialog.finish()
        // Killing its own pid ends the whole app right after finish, so nothing after this call
        // runs.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * Answers take exactly the switch-result path, so the instance's kind must be one that
     * onSwitchResult handles for this payload type.
     */
    override fun onAnswer(value: Any?) = onSwitchResult(value)

    /** Kind 14: hands a login fallback on to the wrapped one. */
    override fun onFallback() {
        @Suppress("UNCHECKED_CAST")
        MiUserCenter.runLoginCancelCallback(target as LoginFallback<String, String>)
    }

    /**
     * Logout ignores kind and registers the target with MiUserCenter, so the target must be a
     * UserCenterCallback.
     */
    override fun logout() {
        MiUserCenter.register(target as UserCenterCallback)
    }
}
