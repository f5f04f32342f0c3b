package app.ads.launch

import ad.report.PromotionReporter
import ad.report.TrackEvent
import app.floating.PromotionIconView
import app.nativead.PackageLauncher
import com.belnotra.ads.component.LeyunAdApplication
import com.belnotra.ads.core.conf.AppPromotion

/**
 * 广告事件追踪器
 *
 * 上报广告点击与曝光事件。
 */
//广告事件追踪器
class AdEventTracker(
    val kind: Int,
    ) : kotlin.Function2<PromotionIconView, AppPromotion, kotlin.Unit> { override fun invoke(p1: PromotionIconView, p2: AppPromotion) { when (kind) {
        // SHOW is reported only when adPlatform is 10; on any other platform nothing happens.
        3 -> run {
            val trust = LeyunAdApplication.adPlatform
            if (trust != 10) run { } else run {
                val tracker = PromotionReporter.instance
                tracker.reportAppPromotion(p2.pkg, TrackEvent.SHOW)
            }
        }
        // Kinds 0 and 2 report CLICK before opening the package name in the browser. Both steps
        // run only on platform 10.
        2,0 -> run {
            val floatView = p1
            val entry = p2
            val guard = LeyunAdApplication.adPlatform
            if (guard != 10) run { } else run {
                val reporter = PromotionReporter.instance
                val appPkg = entry.pkg
                reporter.reportAppPromotion(appPkg, TrackEvent.CLICK)
                PackageLauncher.open(floatView.context, appPkg)
            }
        }
        else -> run {
            val trust = LeyunAdApplication.adPlatform
            if (trust != 10) run { } else run {
                val tracker = PromotionReporter.instance
                tracker.reportAppPromotion(p2.pkg, TrackEvent.SHOW)
            }
        }
    } }

    companion object {
        val CLICK_TRACKER    = AdEventTracker(0)
        val SHOW_TRACKER     = AdEventTracker(1)
        val CLICK_TRACKER_ALT = AdEventTracker(2)
        val SHOW_TRACKER_ALT  = AdEventTracker(3)
    } }
