/*
 * Fetches this app's ad space configuration for the configuration id and device OAID, choosing the
 * endpoint by mode.
 */
package com.belnotra.ads.manager

import android.app.Application
import app.AppHelpers
import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import kotlinx.coroutines.withTimeout

suspend fun AdConfigManager.fetchAdSpaceConf(
    application: Application,
    spaceType: AdMode
): Result<LeyunAdNetworkConf> {
    val params = linkedMapOf<String, Any>().also {
        it["id"] = this.getConfId()
        // Falls back to the text -1 when no OAID is returned.
        it["deviceId"] = AppHelpers.getAdController().fetchOaid(application) ?: "-1"
    }
    var url = "https://api.adservice.example/motion/v1/app_pkg/get_nature_ad_space_config"
    // ML mode uses a different endpoint; every other mode keeps the default one.
    if (spaceType == AdMode.ML) {
        url = "https://api.adservice.example/motion/v1/app_pkg/get_ad_space_config"
    }
    // A timeout after 10000 ms or any error becomes a failed Result instead of being thrown.
    return runCatching {
        withTimeout(10000) {
            fetchNetworkConfRaw(url, params)
        }
    }
}
