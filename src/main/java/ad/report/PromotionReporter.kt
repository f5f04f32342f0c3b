package ad.report

import com.belnotra.report.AppPromotionReportResult

/**
 * Reports that a promotion icon was shown or clicked, when "reportAppPromotionSwitch" is on.
 */
class PromotionReporter {
    /** The package the promotion is shown in (this app). */
    var lastPackage: String = ""
    var enabled: Boolean = false

    fun reportAppPromotion(pkg: String, event: TrackEvent) {
        if (!enabled) return
        val report = linkedMapOf(
            "timestamp" to System.currentTimeMillis(), "packageName" to lastPackage, "pkg" to pkg, "event" to event.key
        )
        ReportSender.send("report_app_promotion", report, AppPromotionReportResult::class.java)
    }

    companion object {
        @JvmStatic
        val instance: PromotionReporter by lazy { PromotionReporter() }
    }
}
