package com.leyun.cocosplayer.bridge

import ads.image.ImageSaver
import android.widget.FrameLayout
import android.widget.Toast
import app.ads.launch.AdController
import app.ads2.AdShowCallback
import app.ads2.NativeAdLoader
import app.ads2.NativeAdManager
import app.util.ChannelConfig
import bridge.CocosBridge
import com.belnotra.ads.manager.AdWeightUtils
import com.belnotra.xiaomiAdapter.usercenter.MiUserCenter
import com.leyun.cocosplayer.component.GameV2Activity
import kotlinx.coroutines.launch
import org.cocos2dx.okhttp3.BridgeAdapter

/**
 * The game script's calls into the native side (the Cocos game's directly, the H5 game's through
 * JsBridge), each handed on to the job the project has for it, on the game activity
 * FunctionBridgeContainer holds. Results go back to the game as evaluated script.
 */
object BridgeContainer {
    @JvmField
    val userCenter = MiUserCenter()

    private fun game(): GameV2Activity? = FunctionBridgeContainer.getActivity() as GameV2Activity?

    /** The value of the ad control named by args ("" when there is none). */
    @JvmStatic
    fun obtainGameControlConf(funcName: String?, args: String?): String =
        AdWeightUtils.getManager().getControlValue(args ?: "", "")

    /** The game center's exit dialog; its answer reaches the game activity. */
    @JvmStatic
    fun doExit() {
        val act = game() ?: return
        act.runOnUiThread { userCenter.exitGame(act, act) }
    }

    @JvmStatic
    fun shock(styleID: Int, amplitude: Int) {
        game()?.vibrate(amplitude, styleID)
    }

    @JvmStatic
    fun showSplashAd() {
        val act = game() ?: return
        act.runOnUiThread { AdController.showSplashAd(act, 1, false) }
    }

    @JvmStatic
    fun showNativeAd(viewWidth: Int, viewHeight: Int, numbers: Int, requestId: Int) {
        val act = game() ?: return
        NativeAdManager.instance.startNativeLoop(act, FrameLayout.LayoutParams(viewWidth, viewHeight), 0, 1f)
    }

    @JvmStatic
    fun showNativeAdEx(viewWidth: Int, viewHeight: Int, numbers: Int, requestId: Int, adPosition: Int) {
        val act = game() ?: return
        val loader = NativeAdLoader.instance.value
        loader.gameJob = loader.launch { loader.showGameAd(act, FrameLayout.LayoutParams(viewWidth, viewHeight), adPosition) }
    }

    /** Stops the display loop, releases the ad kept for the game and takes the shown one off the screen. */
    @JvmStatic
    fun closeNativeAd() {
        val act = game() ?: return
        act.runOnUiThread {
            val manager = NativeAdManager.instance
            manager.loadJob?.cancel()
            manager.holders.remove(act)?.destroy()
            manager.shown.remove(act)?.destroy()
            manager.clearContainer(act)
        }
    }

    /** Stops a showNativeAdEx not yet shown, releases the native ad it placed and takes it off the screen. */
    @JvmStatic
    fun closeNativeAdEx() {
        val act = game() ?: return
        act.runOnUiThread {
            val loader = NativeAdLoader.instance.value
            loader.gameJob?.cancel()
            loader.gameAds.remove(act)?.destroy()
            loader.clearContainer(act)
        }
    }

    @JvmStatic
    fun closeNativeIconAd() {
        val act = game() ?: return
        act.runOnUiThread { app.floating.FloatingView.of(act).rootView.visibility = android.view.View.GONE }
    }

    /** One interstitial, shown at once. */
    @JvmStatic
    fun showInterstitialAd() {
        val act = game() ?: return
        act.runOnUiThread { AdController.instance.showExtraAd(act, 1, false) }
    }

    /** The reward ad; its result reaches the game as onShowVideo(1) (rewarded) or onShowVideo(0), in the bridge's kind. */
    @JvmStatic
    fun showRewardVideoAd(response: BridgeAdapter) {
        val act = game() ?: return
        act.runOnUiThread {
            AdController.showRewardAd(act, object : AdShowCallback {
                override fun onAdShown() {}

                override fun onRewardResult(success: Boolean) {
                    act.dispatchResponseToCocos(BridgeAdapter(if (success) 1 else 0, response.kind))
                }

                override fun onFailed() = onRewardResult(false)
            })
        }
    }

    @JvmStatic
    fun rewardVideoIsReady(): Boolean =
        game()?.let { act -> app.ads2.RewardAdManager.instance.value.loadedAds[act]?.any { it.ad.checkReady() } } == true

    @JvmStatic
    fun jumpLeisureSubject() {
        userCenter.jumpLeisureSubject()
    }

    @JvmStatic
    fun createFloatMenuView() {
        val act = game() ?: return
        act.runOnUiThread { AdController.instance.showFloatingView(act, true) }
    }

    @JvmStatic
    fun showUserAgreement() {
        game()?.let { ChannelConfig.getInstance().openDocument(it, 2) }
    }

    @JvmStatic
    fun showPrivacyPolicy() {
        game()?.let { ChannelConfig.getInstance().openDocument(it, 1) }
    }

    @JvmStatic
    fun showToast(text: String?) {
        val act = game() ?: return
        act.runOnUiThread { Toast.makeText(act, text, Toast.LENGTH_SHORT).show() }
    }

    /**
     * The user center's login, the real-name check first when the server's auth status asks for
     * it; the game activity takes its answer.
     */
    @JvmStatic
    fun login() {
        val act = game() ?: return
        act.runOnUiThread { userCenter.login(act, act) }
    }

    /** An order (type 0: count of productCode, type 1: amount); the answer reaches the game as onPayedCallBack. */
    @JvmStatic
    fun pay(payType: Int, productCode: String?, amount: Int) {
        val act = game() ?: return
        act.runOnUiThread { userCenter.doMiPay(act, payType, productCode, amount, CocosBridge(act)) }
    }

    /** The server's more-games switch, kept and told to the game as onMoreGameSwitchCallback. */
    @JvmStatic
    fun readMoreGamesSwitch() {
        game()?.let { CocosBridge(it).readMoreGamesSwitch() }
    }

    @JvmStatic
    fun openStoreReviewPage() {
        val act = game() ?: return
        act.runOnUiThread { userCenter.openStoreReviewPage(act) }
    }

    /** The image at url (loadMode 0) or the cached file so named (1) to the gallery, the permission asked first. */
    @JvmStatic
    fun saveImage(url: String, loadMode: Int) {
        val act = game() ?: return
        act.runOnUiThread { ImageSaver.shared.value.saveImageWithPermission(act, url, loadMode) }
    }
}
