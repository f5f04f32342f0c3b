/*
 * Turns a promotion icon event into a report chosen by kind, and does nothing at all unless
 * LeyunAdApplication.adPlatform equals 10. Kinds 0 and 2 report CLICK and open the package, and
 * every other kind reports SHOW. The companion instances give callers fixed (PromotionIconView,
 * AppPromotion) -> Unit functions.
 */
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
    ) : kotlin.Function2<PromotionIconView, AppPromotion, kotlin.Unit> { override fun invoke(view: PromotionIconView, promotion: AppPromotion) { when (kind) {
        3 -> run {
            if (LeyunAdApplication.adPlatform == 10) {
                PromotionReporter.instance.reportAppPromotion(promotion.pkg, TrackEvent.SHOW)
            }
        }
        // Kinds 0 and 2 report CLICK before opening the promoted package (PackageLauncher). Both steps
        // run only on platform 10.
        2,0 -> run {
            if (LeyunAdApplication.adPlatform == 10) {
                val appPkg = promotion.pkg
                PromotionReporter.instance.reportAppPromotion(appPkg, TrackEvent.CLICK)
                PackageLauncher.open(view.context, appPkg)
            }
        }
        else -> run {
            if (LeyunAdApplication.adPlatform == 10) {
                PromotionReporter.instance.reportAppPromotion(promotion.pkg, TrackEvent.SHOW)
            }
        }
    } }

    companion object {
        /**
         * Because of how the when groups kinds, the two CLICK instances behave the same, and so do
         * the two SHOW instances.
         */
        val CLICK_TRACKER    = AdEventTracker(0)
        val SHOW_TRACKER     = AdEventTracker(1)
        val CLICK_TRACKER_ALT = AdEventTracker(2)
        val SHOW_TRACKER_ALT  = AdEventTracker(3)
    } }
