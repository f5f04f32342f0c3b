package app.ads.xiaomi

import ad.report.AdReporter
import android.app.Activity
import app.ads.launch.AdView
import app.ads.settings.AdSettings
import com.belnotra.ads.adTools.conf.PlacementInfo

/**
 * One Xiaomi banner ad: the activity it shows in, its settings and placement, the view it renders
 * into, its reporter, and the loaded ad with its price.
 */
class XiaomiAdSlot(
    @JvmField val activity: Activity,
    @JvmField val settings: AdSettings,
    @JvmField val placement: PlacementInfo,
    /** What the lifecycle tracker gets as the tag of each event. */
    @JvmField val trackingTag: Any?,
) {
    @JvmField
    val adView = AdView(activity)

    @JvmField
    val reporter = AdReporter(true, placement)

    @JvmField
    var price = 0.0

    @JvmField
    val slotState = SlotState()

    /** The loaded ad is used up once it closed, failed or was clicked. */
    fun refreshState() {
        slotState.data = null
    }

    class SlotState {
        /** The loaded SDK ad. */
        var data: Any? = null
    }
}
