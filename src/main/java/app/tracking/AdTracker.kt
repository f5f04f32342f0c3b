package app.tracking

import android.util.Log
import app.ads.launch.Ad

/**
 * Ad lifecycle tracking: 1 error, 2 loaded, 3 shown, 4 clicked, 5 closed, with the ad's
 * placement and type and the request tag.
 */
object AdTracker {
    private val names = arrayOf("", "error", "loaded", "shown", "clicked", "closed")

    @JvmStatic
    fun track(code: Int, ad: Any?, tag: Any?) {
        val name = names.getOrNull(code) ?: code.toString()
        val placement = (ad as? Ad)?.placementId
        val type = (ad as? Ad)?.adType?.typeName
        Log.i("AdTracker", "$name placement=$placement type=$type tag=$tag")
    }
}
