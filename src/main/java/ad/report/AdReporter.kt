package ad.report

import aderror.AdError
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.belnotra.ads.adTools.conf.PlacementInfo
import app.ads.launch.AdController
import com.belnotra.report.AdCloseInfo
import com.belnotra.report.AdLoadInfo
import com.belnotra.report.AdShowInfo
import com.belnotra.report.ReportResult

/**
 * Reports one ad request of a placement to the report server, when "reportAdInfoSwitch" is on:
 * the load (AdLoadInfo, with its time and any error), the show or the failed render (AdShowInfo,
 * with the price) and the close (AdCloseInfo, with how long it showed and its clicks).
 * hidden: the ad is shown hidden (show_hide 1).
 */
class AdReporter(private val hidden: Boolean, private val info: PlacementInfo) {
    private val loadStart = System.currentTimeMillis()
    private var showStart = 0L
    private var clicks = 0
    private var lastClick = 0L

    fun reportLoaded() = sendLoad(null)

    fun reportLoadFail(error: AdError) = sendLoad(error)

    fun reportRenderFail(error: AdError) = sendShow(0.0, error)

    /** adInfo: the loaded ad's price, when it is a number. */
    fun reportShow(adInfo: Any?) {
        showStart = System.currentTimeMillis()
        sendShow(price(adInfo), null)
    }

    fun reportClick() {
        clicks++
        lastClick = System.currentTimeMillis()
    }

    fun reportDestroy(adInfo: Any?) {
        if (!SpaceReporter.instance.enabled) return
        val now = System.currentTimeMillis()
        val shown = if (showStart == 0L) 0L else now - showStart
        ReportSender.send("report_ad_close", AdCloseInfo(
            now, token(), info.placementName, info.sdkPlacementName, info.placementId, price(adInfo), ADN,
            info.placementId, showStart.toString(), now.toString(), shown, hide(), clicks, lastClick
        ), ReportResult::class.java)
    }

    // The splash callbacks' names for the same reports.
    fun onLoaded() = reportLoaded()

    fun onLoadError(error: AdError) = reportLoadFail(error)

    fun onShowError(error: AdError) = reportRenderFail(error)

    fun onShow(price: Double) = reportShow(price)

    fun onClick() = reportClick()

    fun onDestroy(price: Double) = reportDestroy(price)

    private fun sendLoad(error: AdError?) {
        if (!SpaceReporter.instance.enabled) return
        val now = System.currentTimeMillis()
        ReportSender.send("report_ad_load", AdLoadInfo(
            now, token(), info.placementName, info.sdkPlacementName, info.placementId, loadStart.toString(),
            now.toString(), now - loadStart, error?.code, error?.message?.toString(), error?.detail, error?.extra
        ), ReportResult::class.java)
    }

    private fun sendShow(ecpm: Double, error: AdError?) {
        if (!SpaceReporter.instance.enabled) return
        val foreground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        ReportSender.send("report_ad_show", AdShowInfo(
            System.currentTimeMillis(), token(), info.placementName, info.sdkPlacementName, info.placementId, ecpm,
            ADN, info.placementId, error?.code, error?.message?.toString(), error?.detail, error?.extra, hide(), foreground
        ), ReportResult::class.java)
    }

    private fun hide() = if (hidden) 1 else 0

    private fun price(adInfo: Any?): Double = (adInfo as? Number)?.toDouble() ?: adInfo?.toString()?.toDoubleOrNull() ?: 0.0

    /** The user's report id. */
    private fun token() = AdController.instance.getUserUuid()

    private companion object {
        const val ADN = "XiaoMiAds"
    }
}
