package app.ads.launch

import android.app.Activity
import app.ads2.AdLoadCallback
import app.nativead.SplashLauncher
import app.util.AppUtils
import com.belnotra.ads.manager.AdWeightUtils

/** Opens one native splash of a random channel of the type; the callback hears whether one was. */
class NativeAdRequest(private val adType: AdType, private val callback: AdLoadCallback?) {

    fun request(activity: Activity) {
        val conf = AppUtils.pickRandom(AdWeightUtils.getManager().filterAdsByType(adType))
        if (conf == null) {
            callback?.onAdError()
            return
        }
        SplashLauncher.showSplash(activity, conf, 1, adType == AdType.NATIVE_SPLASH_HOT_START_AD)
        callback?.onAdLoaded()
    }
}
