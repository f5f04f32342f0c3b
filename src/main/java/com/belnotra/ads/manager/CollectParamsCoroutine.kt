/*
 * Sends the device OAID, channel name and package name to the organic endpoint and returns the
 * parsed user type conf.
 */
package com.belnotra.ads.manager

import android.content.Context
import app.AppHelpers
import com.belnotra.ads.component.LeyunAdApplication
import com.belnotra.ads.core.conf.UserTypeConf
import kotlinx.coroutines.withTimeout
import util.PlatformChannel

suspend fun collectParams(context: Context): Result<UserTypeConf?> {
    val packageName = context.packageName
    val params = linkedMapOf<String, Any?>().also {
        // May be null, which is why this map allows Any? values.
        it["oaid"] = AppHelpers.getAdController().fetchOaid(context) //oaid
        it["channel"] = PlatformChannel.channelName(LeyunAdApplication.getAdPlatform()) //渠道名
        it["pkg"] = packageName //包名
    }
    // A timeout after 10000 ms or any error becomes a failed Result instead of being thrown.
    return runCatching {
        withTimeout(10000) {
            organicReport(params) as UserTypeConf?
        }
    }
}
