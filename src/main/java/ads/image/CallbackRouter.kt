/*
 * Handles several unrelated callbacks in one class, picking the behavior from mode and reading its
 * mode-specific arguments from target and extra, which each branch casts to the type it needs. As
 * a ValueConsumer, accept does one of four things: it writes a string to MMKV, moves
 * SharedPreferences data into MMKV, places an ad view and hands it to an AdHandle for rendering,
 * or sizes floating-ad layout params into an OptionalHolder. As a DialogDismissCallback, it closes
 * the dialog and shows the login-skip event with a SkipAction. As a SkipCallback, it logs the
 * skip, schedules an AdLaunchTask, runs the request's task and enters the game. If the constructor
 * arguments don't match the callback used, the casts throw ClassCastException.
 */
package ads.image

import android.app.AlertDialog
import android.app.Application
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.launch.AdLaunchTask
import app.ads.launch.AdView
import app.adaction.LoginSkipEvent
import app.policy.DialogDismissCallback
import ads.container.CenterBannerAd
import ads.container.FloatingAd
import ads.container.SelfRenderAd
import ads.AdManager
import app.util.LayoutUtils.findAdContainer
import consumer.ValueConsumer
import com.belnotra.ads.R
import com.leyun.cocosplayer.component.GameV2Activity
import com.tencent.mmkv.MMKV
import config.FloatingConfig
import kotlin.math.max
import kotlin.math.min
import log.LogStore
import adapi.AdHandle
import shared.getSharedInstance
import skip.SkipCallback
import startup.SkipAction

/**
 * mode=0,写入mmkv
 * mode=1,合并sp和mmkv数据，合并完成后清空sp数据
 * mode=4,使用自渲染广告填充widget
 * mode=5,应用bounds
 * 其他mode, 常规广告填充widget
 */
class CallbackRouter(
    @JvmField val mode: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : ValueConsumer, DialogDismissCallback, SkipCallback {

    /**
     * Needs target to be a SkipAction and extra to be a GameV2Activity. The AdLaunchTask is only
     * posted, so it runs at least 500 ms later, after the request's task and enterGame have
     * already run on this thread.
     */
    override fun onSkip() {
        val request: SkipAction = target as SkipAction
        LogStore.getInstance().record("loginSkip")
        val task = AdLaunchTask(request.activity, 5)
        MainThread.postDelayed(task, 500)
        request.task.run()
        getSharedInstance().enterGame(extra as GameV2Activity, true)
    }

    /**
     * Needs target to be a GameV2Activity and extra to be an AdLaunchTask. The dialog is closed
     * first, and then that same task and activity are packed into a new SkipAction for
     * LoginSkipEvent.
     */
    override fun dismiss(dialog: AlertDialog) {
        val activity: GameV2Activity = target as GameV2Activity
        val task: AdLaunchTask = extra as AdLaunchTask
        dialog.dismiss()
        LoginSkipEvent.show(activity, SkipAction(task, activity))
    }

    /**
     * Fixes mode 1 and puts name in target and application in extra, which is exactly what the
     * mode 1 branch casts them to.
     */
    constructor(application: Application, name: String) : this(1, name, application)

    /**
     * value is the per-call input for the chosen mode, and target and extra were fixed at
     * construction.
     */
    override fun accept(value: Any?) {
        when (mode) {
            0 -> {
                val key = target as String?
                val content = extra as String?
                val mmkv = value as MMKV?
                try {
                    // A null value fails the !! here. That error, and any Throwable from encode,
                    // is caught below and dropped, so a failed write has no visible effect.
                    mmkv!!.encode(key, content)
                } catch (e: Throwable) {
                }
            }
            1 -> {
                val mmkv = value as MMKV
                val name = target as String?
                val sharedPreferences = (extra as Application).getSharedPreferences(name, 0)
                mmkv.importFromSharedPreferences(sharedPreferences)
                // Clearing runs only after the import has returned, so the entries are copied
                // before they are removed. A second run of mode 1 on the same name finds nothing
                // to import.
                sharedPreferences.edit().clear().commit()
            }
            // Expects value to be a FrameLayout, target a SelfRenderAd and extra an AdHandle.
            4 -> {
                val adView: FrameLayout = value as FrameLayout//视图容器
                val ad: SelfRenderAd = target as SelfRenderAd//广告容器
                val activity = ad.activity
                val currentScreenWidth: Int = activity.windowManager.defaultDisplay.width//屏幕宽度
                val wrapperParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // In landscape on a screen 2400 px wide, the wrapper is 960 px wide. In portrait,
                // it keeps MATCH_PARENT.
                if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                    wrapperParams.width =
                        (currentScreenWidth * 0.4f).toInt()//广告宽度为屏幕宽度的4/10
                }
                // bannerOnTop picks which screen edge the centered wrapper sticks to inside
                // holder.
                if (getSharedInstance().bannerOnTop) {
                    wrapperParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP //居中
                } else {
                    wrapperParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM //居中
                }
                adView.visibility = View.VISIBLE
                // Nesting is adView → wrapper → holder → rootLayout. holder fills the root, and
                // wrapper takes wrapperParams's width and gravity.
                val wrapper = FrameLayout(activity)//占位布局
                val p = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // A reused container still sits in the wrapper of its last show.
                (adView.parent as ViewGroup?)?.removeView(adView)
                wrapper.addView(adView, p)
                // Each call creates a new holder and adds it to rootLayout. Only adView itself is
                // moved out of its previous parent.
                val holder = FrameLayout(activity)
                holder.addView(wrapper, wrapperParams)
                val rootLayout: AdView = ad.rootLayout as AdView
                rootLayout.addView(
                    holder, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                rootLayout.setLayoutParams(
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                //添加底部占位布局
                var bottomLayout: FrameLayout? = activity.findViewById(R.id.ad_bottom_placeholder)//底部占位布局
                if (bottomLayout == null) {
                    val placeholder = FrameLayout(activity)
                    val contentView: ViewGroup? = activity.findViewById(android.R.id.content)
                    if (contentView != null) {
                        val bottomParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        bottomParams.gravity = Gravity.BOTTOM
                        contentView.addView(placeholder, bottomParams)
                        // The id is set so that the findViewById above returns this view on the
                        // next call instead of creating a second placeholder.
                        placeholder.id = R.id.ad_bottom_placeholder
                        bottomLayout = placeholder
                    }
                }
                // Whether it was just created or found, the placeholder is resized to fill its
                // parent, which replaces the bottom-anchored WRAP_CONTENT params used when it was
                // inserted.
                bottomLayout!!.layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                // This stays null if adView has no such child. It is only passed to the handle
                // when the handle says it uses a custom container.
                val renderContainer: ViewGroup? =
                    adView.findViewById<ViewGroup>(R.id.ad_render_container)
                if ((extra as AdHandle).usesCustomContainer()) {
                    (extra as AdHandle).container = renderContainer
                }
                // The "adMj" extra defaults to false and is cast to Boolean. Configuration is
                // applied before render, so render sees it.
                AdManager.getInstance().configure(extra as AdHandle, ad.extras.opt(false, "adMj") as Boolean)
                (extra as AdHandle).render(ad.activity, ad)
            }
            // The incoming params object is changed in place and then also stored in the
            // OptionalHolder passed as extra, so the caller can read it back.
            5 -> {
                val params: FrameLayout.LayoutParams = value as FrameLayout.LayoutParams
                val ad: FloatingAd = target as FloatingAd
                val activity = ad.activity
                val currentScreenWidth: Int = activity.windowManager.defaultDisplay.width//屏幕宽度
                val currentScreenHeight: Float = activity.windowManager.defaultDisplay.height.toFloat()//屏幕高度
                val config = ad.floatingConfig as FloatingConfig
                // The width stays within 50-100% of the screen and the height within 21-43%, e.g.
                // 1080×2400 with width 0.6 and height 0.3 gives 648×720.
                params.topMargin = (currentScreenHeight * config.y).toInt()//Y轴位置
                params.leftMargin =
                    (currentScreenWidth * config.x).toInt()//X轴位置
                // Out-of-range config values snap to the bounds. On 1080×2400, width 1.3 becomes
                // the full 1080 px, and height 0.1 becomes 0.21 of 2400, which is 504 px.
                params.width =
                    (max(0.5f, min(config.width, 1.0f)) * currentScreenWidth).toInt()
                params.height =
                    (max(0.21f, min(config.height, 0.43f)) * currentScreenHeight).toInt()
                (extra as OptionalHolder).value = (params)
            }
            else -> {
                //常规广告填充
                val adView = value as FrameLayout//视图容器
                // target must be a CenterBannerAd. The view fills the container found by
                // findAdContainer(activity, 3).
                val ad = target as CenterBannerAd//广告容器
                // The view is shown and set to fill its new parent before it is attached.
                adView.visibility = View.VISIBLE
                adView.layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                val activity = ad.activity
                // A second show while showing must not add the view again.
                (adView.parent as ViewGroup?)?.removeView(adView)
                findAdContainer(activity, 3).addView(adView)
                // This runs on every show, whatever clickable state the reused view had before.
                adView.isClickable = true
                val renderContainer: ViewGroup? =
                    adView.findViewById<ViewGroup>(R.id.ad_render_container)
                if ((extra as AdHandle).usesCustomContainer()) {
                    (extra as AdHandle).container = renderContainer
                }
                // Same handoff as in mode 4, but the render container comes from the view placed
                // in the regular container.
                AdManager.getInstance().configure(extra as AdHandle, ad.extras.opt(false, "adMj") as Boolean)
                (extra as AdHandle).render(ad.activity, ad)
            }
        }
    }
}
