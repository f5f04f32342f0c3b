/*
 * Full-screen activity that shows one splash ad and can chain more through finish. onCreate reads
 * a serialized AdChannelGameDTO, a remaining count and a type flag from the intent. It builds an
 * AdContext, has the current platform create the ad, registers itself as the ad's listener, loads
 * the ad and posts a delayed DispatchTask. The ad callbacks report errors, mark the shared startup
 * state and close the screen. finish returns the placement id, lowers the count and, while the
 * count stays above zero, asks AdController for the next splash on the stored game activity.
 */
package com.belnotra.ads.component

import app.ads.launch.Ad
import app.ads.launch.AdController
import app.ads.launch.AdType
import app.ads.launch.StartupCallback
import app.ads.launch.SplashAdHolder
import app.jsbridge.DispatchTask
import app.ads.CurrentPlatform
import app.ads2.error.AdError
import app.listener.SplashListener
import app.start.BaseActivity
import monitor.MonitorGuard
import log.LogStore
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import ads.image.AdContext
import ads.image.MainThread
import com.belnotra.ads.core.conf.AdChannelGameDTO
import app.util.ChannelConfig
import java.util.concurrent.atomic.AtomicBoolean

class LeyunSplashActivity : BaseActivity(), SplashListener {
    /**
     * Null until onCreate gets a valid config. If finish runs before that, the result carries a
     * null placement id.
     */
    var splashAd: SplashAdHolder? = null
    /**
     * Number of splashes left in the chain. For example, with 2, finish lowers it to 1 and, since
     * that is above zero, asks AdController for another splash with count 1. Starting from 1 or 0,
     * it stops.
     */
    var showCount = 0
    var showSplashType = true

    override fun onAdFailed(ad: Ad?, result: AdError?) {
        // Errors are reported only when both the ad and the result are present. An ad with no type
        // is reported under "errorAdType".
        if (ad != null && result != null) {
            LogStore.getInstance().reportAdError(
                result.code,
                ad.adType?.typeName ?: "errorAdType",
                result.platformCode,
                result.message,
                result.platformMessage
            )
        }
        splashShowing.set(false)
        finish()
    }

    /** The ad opens its own landing page; the splash screen keeps running until its close. */
    override fun onAdClicked(ad: Ad?) {
    }

    /**
     * The cast relies on the companion initializer having replaced the flag with an AtomicBoolean.
     */
    override fun onAdShown(ad: Ad?) {
        (splashState.flag as AtomicBoolean).set(true)
        LogStore.getInstance().log("c_Splash")
    }

    public override fun finish() {
        splashShowing.set(false)
        val intent = Intent()
        intent.putExtra("ad_placement_id", splashAd?.ad?.getPlacementId())
        // The result is set before super.finish so that it reaches the caller.
        this.setResult(2131231430, intent)
        super.finish()
        // Zero animations remove the exit transition, so the next screen or splash appears without
        // one.
        overridePendingTransition(0, 0)
        showCount--
        if (showCount > 0) {
            val activity = currentActivity
            if (activity != null) {
                AdController.instance
                AdController.showSplashAd(activity, showCount, showSplashType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MonitorGuard.tracker?.track(this)
        // The game activity the ads run on; finish opens the next splash of a chain there.
        currentActivity = AdController.instance.currentActivity
        this.window.decorView.systemUiVisibility = 5894
        setContentView(R.layout.lyads_activity_splash)
        findViewById<TextView>(R.id.promo_title).text = ChannelConfig.getInstance().getTitle()
        findViewById<TextView>(R.id.splash_ad_desc).text = ChannelConfig.getInstance().getDescription()
        val adImageView: ImageView? = findViewById<ImageView>(R.id.iv_splash_bg)
        // Picks a logo by game type; any type not listed gets the default logo.
        val imgRes = when (ChannelConfig.getInstance().getGameType()) {
            3 -> R.drawable.logo_wechat
            7 -> R.drawable.logo_3366
            12 -> R.drawable.logo_whale
            16 -> R.drawable.logo_jisuwan
            18 -> R.drawable.logo_zhangwole
            else -> R.drawable.logo_huasheng
        }
        adImageView?.setImageResource(imgRes)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        val splashConf = intent?.getSerializableExtra("splashConf")
        showCount = intent?.getIntExtra("showSplashCountsConf", 0) ?: 0
        showSplashType = intent?.getBooleanExtra("showSplashTypeConf", true) ?: true
        var conf: AdChannelGameDTO? = null
        // A missing extra or one of another type leaves conf null, and the activity finishes right
        // away.
        if (splashConf is AdChannelGameDTO) {
            conf = splashConf
        }
        if (conf != null) {
            val adType = AdType.fromValue(conf.getAdType(), null)
            val adConfigMap = AdContext().apply {
                put("ad_placement_id", conf.getId())
                put("adType", adType)
                put("ad_time_out_key", 5000)
                put("splash_ad_title_key", ChannelConfig.getInstance().getTitle())
                put("splash_ad_desc_key", "")
            }
            val holder = SplashAdHolder()
            val ad = CurrentPlatform.getInstance().createSplashAdApi(this, adConfigMap, holder)
            // The holder is passed in before the ad exists, so the ad is attached to it
            // afterwards.
            holder.ad = ad
            splashAd = holder
            ad.getPlacementId()
            // The listener is set before load so that callbacks raised during loading reach this
            // activity.
            ad.getAdModel().listener.value = this
            ad.load()
            // Platform 3 waits 1000, every other platform 10000, before the task runs on
            // MainThread.
            val delay = if (LeyunAdApplication.getAdPlatform() == 3) 1000L else 10000L
            val task = DispatchTask(this, 0)
            MainThread.postDelayed(task, delay)
        } else {
            finish()
        }
    }

    companion object {
        /**
         * Cleared by finish and by onAdFailed; nothing in this class sets it to true.
         */
        @JvmField
        val splashShowing = AtomicBoolean(false)
        @JvmStatic
        var currentActivity: Activity? = null

        /**
         * The flag starts false, onAdShown sets it to true, and this class never resets it.
         */
        val splashState = StartupCallback(10).also {
            it.flag = AtomicBoolean(false)
        }
    }
}
