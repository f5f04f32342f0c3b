package app.util

import android.app.Activity
import app.web.PolicyActivity
import com.belnotra.ads.component.LeyunAdApplication
import org.json.JSONObject

/**
 * The app's own channel config, assets/LeyunAdConf.json: its title and description, game type
 * (which logo the screens show), platformConf (platform name, company, ad app ids), the logo page
 * and footer texts, and the user agreement / privacy policy pages.
 */
class ChannelConfig {
    /** Read once, from the assets of the running application; null when missing or bad. */
    private val json: JSONObject? by lazy { readConfig() }

    fun getTitle(): String = json?.optString("title", "") ?: ""

    fun getDescription(): String = json?.optString("description", "") ?: ""

    /** 3, 7, 12, 16 and 18 have their own logo; 0 when the config has none. */
    fun getGameType(): Int = json?.optInt("gameType", 0) ?: 0

    /** The whole config (callers read its "platformConf"); null when the asset is missing or bad. */
    fun getChannelInfoConf(): JSONObject? = json

    fun getLogoText(): String = json?.optString("logoText", "") ?: ""

    fun getFooterText(): String = json?.optString("footerText", "") ?: ""

    /** Opens the user agreement (2) or the privacy policy (1 and any other mode). */
    fun openDocument(activity: Activity, mode: Int) {
        PolicyActivity.open(activity, mode)
    }

    companion object {
        @JvmField
        val instance: Lazy<ChannelConfig> = lazy { ChannelConfig() }

        @JvmStatic
        fun getInstance(): ChannelConfig = instance.value

        private fun readConfig(): JSONObject? = try {
            val app = LeyunAdApplication.getApplication()
            JSONObject(app.assets.open("LeyunAdConf.json").use { it.readBytes() }.toString(Charsets.UTF_8))
        } catch (e: Throwable) {
            null
        }
    }
}
