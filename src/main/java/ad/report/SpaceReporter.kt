package ad.report

import android.os.Build
import app.SystemUtils
import app.ads.launch.AdController
import com.belnotra.ads.manager.AdWeightUtils
import com.belnotra.report.AdReportInfo
import com.belnotra.report.ReportResult
import com.google.gson.Gson

/**
 * Reports ad-space states (load, loaded, error, show, click, close per placement) to the report
 * server as an AdReportInfo whose ad_uploads holds the event, when "reportAdInfoSwitch" is on.
 */
class SpaceReporter {
    var packageName: String = ""
    var versionCode: String = ""

    /** Set from the "reportAdInfoSwitch" control; nothing is sent while off. */
    var enabled: Boolean = false

    /** tag: the user's report id; repeat: the state was reported before for this ad. */
    fun reportAdState(tag: String, event: AdEvent, placementId: String, adType: String?, repeat: Boolean) {
        if (!enabled) return
        val manager = AdWeightUtils.getManager()
        val upload = linkedMapOf(
            "event" to event.key, "placementId" to placementId, "adType" to adType, "repeat" to repeat
        )
        val info = AdReportInfo(
            System.currentTimeMillis(), tag, "", AdController.instance.oaid, "", Build.MODEL ?: "",
            Build.VERSION.RELEASE ?: "", "", "", "", "", Build.BRAND ?: "", Build.MANUFACTURER ?: "",
            SystemUtils.getDeviceInfo().romVersion ?: "", packageName, "", versionCode, versionCode,
            manager.getString("APP_ID", ""), manager.getConfId(), manager.getString("CHANNEL_ID", ""), 1,
            gson.toJson(listOf(upload))
        )
        ReportSender.send("report_ad_space", info, ReportResult::class.java)
    }

    companion object {
        private val gson = Gson()

        @JvmStatic
        val instance: SpaceReporter by lazy { SpaceReporter() }
    }
}
