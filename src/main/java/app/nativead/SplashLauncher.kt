package app.nativead

import android.app.Activity
import android.content.Intent
import com.belnotra.ads.core.conf.AdChannelGameDTO

/** Opens the splash ad activity for one splash channel config. */
object SplashLauncher {

    const val SPLASH_ACTIVITY = "com.belnotra.ads.component.LeyunSplashActivity"

    /**
     * The activity reads the config from "splashConf", how many splashes are left to show from
     * "showSplashCountsConf" and whether it is a hot start from "showSplashTypeConf".
     */
    @JvmStatic
    fun showSplash(activity: Activity, conf: AdChannelGameDTO, count: Int, isHotStart: Boolean) {
        val intent = Intent().setClassName(activity, SPLASH_ACTIVITY)
        intent.putExtra("splashConf", conf)
        intent.putExtra("showSplashCountsConf", count)
        intent.putExtra("showSplashTypeConf", isHotStart)
        activity.startActivity(intent)
    }
}
