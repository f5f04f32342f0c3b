package ads

import adapi.NativeCustomAd
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import java.util.function.Function

/**
 * Opens one of a self-rendered native ad's download-compliance links (entry 0: the icon, 1: the
 * text, 2: the area) in whatever handles it on the device.
 */
class DownloadLinkClickListener(
    private val activity: Activity,
    private val ad: NativeCustomAd,
    private val entry: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val code = when (entry) {
            0 -> -687811232
            1 -> 1078472839
            else -> -2128671947
        }
        @Suppress("UNCHECKED_CAST")
        val link = (ad.store.target as Function<Array<Any>, Any?>).apply(arrayOf<Any>(code)) as String? ?: return
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
