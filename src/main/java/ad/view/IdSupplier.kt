/*
 * Zero-argument function whose result depends on kind: kind 0 inflates the native interstitial
 * layout, kind 1 returns target unchanged, and other kinds read an id string from JSON.
 */
package ad.view

import ads.image.JsonSource
import com.belnotra.ads.R
import kotlin.jvm.functions.Function0 as Function0Type
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import state.JsonState

class IdSupplier(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Function0Type<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val view = target as NativeInterstitialAd
                view.inflateContainer(R.layout.ad_native_interstitial)
            }
            1 -> target
            2 -> {
                val source = target as JsonSource
                val json = source.getJson()
                // A missing JSON object and a missing key both yield "-1", so {"name":"x"} gives
                // "-1".
                json?.optString("id", "-1") ?: "-1"
            }
            else -> {
                val holder = target as JsonState
                val json = holder.lazyJson.value
                json?.optString("id", "-1") ?: "-1"
            }
        }
    }
}
