/*
 * Shows a consent screen with agreement and privacy links, a refuse button and an agree button,
 * and starts ad services only when the user agrees. In onCreate it fills the title, description
 * and logo from ChannelConfig and starts an AuthStatusCheck fetch with an AdLoadCallback that
 * holds this activity, a cert file and a hidden placeholder view. Refusing finishes the activity,
 * and the back key is swallowed, so the buttons are the only way to leave. Agreeing runs
 * startAdServices, which starts a foreground service, records first-run data, sets up shared
 * singletons and the ad platform adapter, and then starts the SDK.
 */
package com.belnotra.core.component

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import callback.SdkStartCallback
import com.belnotra.ads.component.LeyunAdApplication
import com.belnotra.ads.manager.AdConfigManager
import com.tencent.mmkv.MMKV
import common.ParamMap
import ads.image.PrefsStore
import holder.ContextHolder
import app.ads.launch.AdController
import monitor.MonitorGuard
import network.AuthStatusCheck
import options.SdkOptions
import platform.AdPlatform
import platform.AdPlatformManager
import adapter.StandardAdAdapter
import sdk.SdkLauncher
import app.start.AdLoadCallback
import app.start.AgreementRunnable
import startup.StartupTask
import app.util.ChannelConfig
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AgreementAuthActivity : Activity() ,CoroutineScope{
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Coroutines launched on the activity itself use this main-thread scope, because
     * coroutineContext below returns its context.
     */
    private val scope = MainScope()
    val authLockFileName = "request_agreement_auth.lock"
    val certFileName = "agreement_auth.cert"
    val started = AtomicBoolean(true)

    val timeoutMillis = 2000L
    private var fetchJob: Job? = null

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MonitorGuard.tracker?.track(this)
        setContentView(R.layout.agreement_auth_layout)
        // PolicyPageLoader shows the user agreement for 2 and the privacy policy for any other mode.
        this.findViewById<View>(R.id.txt_agreement).setOnClickListener { v ->
            ChannelConfig.getInstance().openDocument(this@AgreementAuthActivity, 2)
        }
        this.findViewById<View>(R.id.txt_privacy).setOnClickListener { v ->
            ChannelConfig.getInstance().openDocument(this@AgreementAuthActivity, 1)
        }
        this.findViewById<View>(R.id.layout_refuse).setOnClickListener { v ->
            finish()
        }
        this.findViewById<View>(R.id.layout_agree).setOnClickListener { v ->
            startAdServices()
        }

        this.findViewById<TextView>(R.id.txt_title).text = ChannelConfig.getInstance().getTitle()
        val logo = this.findViewById<ImageView>(R.id.iv_logo)
        // Picks the logo by game type: for example, 7 shows logo_3366, and any type not listed,
        // such as 5, falls back to logo_huasheng.
        val logoResId = when (ChannelConfig.getInstance().getGameType()) {
            3 -> R.drawable.logo_wechat
            7 -> R.drawable.logo_3366
            12 -> R.drawable.logo_whale
            16 -> R.drawable.logo_jisuwan
            18 -> R.drawable.logo_zhangwole
            else -> R.drawable.logo_huasheng
        }
        logo?.setImageResource(logoResId)

        val placeHolder = this.findViewById<View>(R.id.layout_placeHolder)
        // INVISIBLE keeps the placeholder's layout space while hiding it; the same view is handed
        // to AdLoadCallback below.
        placeHolder.visibility = View.INVISIBLE

        val file = File(this.filesDir, certFileName)
        this.findViewById<TextView>(R.id.txt_desc).text = ChannelConfig.getInstance().getDescription()

        val state = AuthStatusCheck.instance
        // The callback gets this activity, the cert file in the app's private files directory and
        // the placeholder.
        val task = AdLoadCallback(
            this,
            file,
            placeHolder,
        )

        // The fetch runs on AuthStatusCheck's own scope, not this activity's, so the stored job is
        // the only handle onDestroy has to cancel it.
        fetchJob = state.launch {
            state.fetch(task)
        }


    }

    override fun onDestroy() {
        // A fetch still running when the screen goes no longer reaches it.
        fetchJob?.cancel()
        super.onDestroy()
    }

    /**
     * Returning true consumes the back key, so the screen closes only through refuse, or moves on
     * through agree; every other key gets the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // 启动前台服务并初始化广告相关组件
    fun startAdServices() {
        val intent = Intent(this, NetworkForegroundService::class.java)
        // From API 26 a service started this way must call startForeground soon after, or the
        // system stops it; older versions use a plain startService.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }

        val controller = AdController.instance
        val application = LeyunAdApplication.getApplication()
        val startProcess = AgreementRunnable(this)

        // MMKV must be initialized before any MMKV instance is used, and the store obtained next
        // exposes one through holder.
        MMKV.initialize(application)
        val prefs = PrefsStore.getInstance(application, "leyunConf")
        var now = System.currentTimeMillis()
        // Overwritten with the current time on every agree tap, unlike f_i_t_k, which is written
        // once.
        prefs.putLong("f_e_t_k", now)
        // 首次启动时记录安装时间并重置计数
        if (prefs.getLong("f_i_t_k", -1L) == -1L) {
            try {
                // On NameNotFoundException, now keeps the current time.
                now = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_ACTIVITIES).firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
            }
            prefs.putLong("f_i_t_k", now)
            if (!TextUtils.isEmpty("f_a_c_n_i_a_s")) {
                val mmkv = prefs.holder.mmkv
                if (mmkv != null) {
                    try {
                        mmkv.removeValueForKey("f_a_c_n_i_a_s")
                    } catch (e: Throwable) {
                    }
                }
            }
            prefs.putInt("u_a_c_n_i_a_c", 0)
            prefs.putInt("n_o_a_c_e_t", 0)
        }

        // Called for its side effect of creating the config singleton before startup work and the
        // reads of appAdId and lywxAppKey below.
        AdConfigManager.getInstance()
        // Double-checked locking creates the ContextHolder once, even if several threads reach
        // this point.
        if (ContextHolder.instance == null) {
            synchronized(ContextHolder::class.java) {
                if (ContextHolder.instance == null) {
                    ContextHolder.instance = ContextHolder(application)
                }
            }
        }
        StartupTask.getInstance().run()

        val platformManager = AdPlatformManager.instance
        AdPlatformManager::class.simpleName
        // Only the STANDARD platform gets an adapter; any other platform leaves the manager's
        // adapter null.
        platformManager.adapter = when (LeyunAdApplication.getAdPlatform()) {
            AdPlatform.STANDARD -> StandardAdAdapter.instance
            else -> null
        }
        // init runs before initialize, and the result of each is kept on the controller.
        controller.initResult = controller.init()
        controller.initializeResult = controller.initialize(application)

        val params = ParamMap()
        // Both config reads fall back to an empty string when the key is missing.
        params.put("appAdId", AdConfigManager.getInstance().getString("appAdId", ""))
        params.put("ad_placement_debug_flag", false)
        val appKey = AdConfigManager.getInstance().getString("lywxAppKey", "")
        val options = SdkOptions()
        options.appKey = appKey
        // The callback carries the params and an AgreementRunnable bound to this activity into the
        // SDK start.
        SdkLauncher.start(application, options, SdkStartCallback(application, params, startProcess))

    }

}
