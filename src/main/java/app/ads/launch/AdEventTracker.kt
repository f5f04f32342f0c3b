package app.ads.launch

import ad.report.PromotionReporter
import ad.report.TrackEvent
import app.floating.FloatIconData
import app.floating.FloatIconView
import app.nativead.BrowserLauncher
import com.belnotra.ads.component.LeyunAdApplication

/**
 * 广告事件追踪器
 *
 * 上报广告点击与曝光事件。
 */
//广告事件追踪器
class AdEventTracker(
    val kind: Int,
    ) : kotlin.Function2<FloatIconView, FloatIconData, kotlin.Unit> { override fun invoke(p1: FloatIconView, p2: FloatIconData) { when (kind) {
        // SHOW is reported only when adPlatform is 10; on any other platform nothing happens.
        3 -> run {
            val trust = LeyunAdApplication.adPlatform
            if (trust != 10) run { } else run {
                val tracker = PromotionReporter.lazyInstance.value
                tracker.reportAppPromotion(p2.packageName, TrackEvent.SHOW)
            }
        }
        // Kinds 0 and 2 report CLICK before opening the package name in the browser. Both steps
        // run only on platform 10.
        2,0 -> run {
            val floatView = p1
            val entry = p2
            val guard = LeyunAdApplication.adPlatform
            if (guard != 10) run { } else run {
                val reporter = PromotionReporter.lazyInstance.value
                val appPkg = entry.packageName
                reporter.reportAppPromotion(appPkg, TrackEvent.CLICK)
                BrowserLauncher.open(floatView.context, appPkg)
            }
        }
        else -> run {
            val trust = LeyunAdApplication.adPlatform
            if (trust != 10) run { } else run {
                val tracker = PromotionReporter.lazyInstance.value
                tracker.reportAppPromotion(p2.packageName, TrackEvent.SHOW)
            }
        }
    } }

    companion object {
        val CLICK_TRACKER    = AdEventTracker(0)
        val SHOW_TRACKER     = AdEventTracker(1)
        val CLICK_TRACKER_ALT = AdEventTracker(2)
        val SHOW_TRACKER_ALT  = AdEventTracker(3)
    } }
