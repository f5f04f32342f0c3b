/*
 * Performs one start-up step for a GameV2Activity, picked by taskType as the class doc lists.
 * Config loads and SDK start are handed to the coroutine scopes of the banner manager and the
 * weight manager, so run only starts them. The floating view steps and game events act directly.
 */
package app.ads.launch

import app.ads.AdLog
import app.AppHelpers
import app.ads2.AdSession
import util.AdLaunchParams
import app.floating.FloatingView
import app.device.ColorSpec
import app.start.PrivacyDialogCallback
import app.util.AppUtils
import com.leyun.cocosplayer.component.GameV2Activity
import com.belnotra.ads.component.LeyunAdApplication
import com.belnotra.ads.manager.AdSdkInitializer
import com.belnotra.ads.manager.AdWeightUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Dispatches on taskType. 0 starts the loads of the ad channel config, 1 starts the ad SDK, 2
 * shows the floating view, and 3 sends two video events to the game. Any other value creates the
 * ad session.
 */
class AdLaunchTask(
    private val activity: GameV2Activity,
    private val taskType: Int,
) : Runnable {

    override fun run() {
        val act = activity
        when (taskType) {
            0 -> {
                val scope = AppUtils.getBannerAdManager()
                // Launched on the banner manager's scope with the Main dispatcher.
                scope.launch(Dispatchers.Main) {
                    AdChannelConfigApi.loadChannelAds(scope, act)
                }
            }
            1 -> {
                // The adInitStarted flag on the activity makes a second type 1 run a no-op, so the
                // SDK is started once per activity.
                if (!act.adInitStarted) {
                    act.adInitStarted = true
                    val controller = AppHelpers.getAdController()
                    val nowMs = System.currentTimeMillis()
                    // Set before SDK init is launched, because AdController.prepare returns
                    // without doing anything while currentActivity is null.
                    controller.currentActivity = act
                    AdLog.cachedInstance
                    val manager = AdWeightUtils.getManager()
                    val application = LeyunAdApplication.getApplication()
                    val connector = AdLaunchParams(2, controller, act)
                    manager.launch {
                        AdSdkInitializer(manager, application, connector).run()
                    }
                }
            }
            2 -> {
                val controller = AppHelpers.getAdController()
                // Attach must come first, because showFloatingView returns early until attach has
                // set floatingViewActivity.
                controller.attachFloatingView(act)
                controller.setFloatingTimeout()
                controller.showFloatingView()
                FloatingView.listener = PrivacyDialogCallback()
            }
            3 -> {
                act.dispatchEventToCocos(ColorSpec(false, "video"))
                act.dispatchEventToCocos(ColorSpec("rewardVideoCallback", -1, "video"))
            }
            // Type 4 and any other value behave the same way: a session is created only when none
            // exists.
            4 -> if (act.adSession == null) act.adSession = AdSession(act)
            else -> if (act.adSession == null) act.adSession = AdSession(act)
        }
    }
}
