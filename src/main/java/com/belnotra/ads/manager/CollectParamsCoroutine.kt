package com.belnotra.ads.manager

import android.content.Context
import app.ImageUtils
import com.belnotra.ads.component.LeyunAdApplication
import com.belnotra.ads.core.conf.UserTypeConf
import kotlinx.coroutines.withTimeout
import util.ChannelConfig

suspend fun collectParams(context: Context): Result<UserTypeConf?> {
    val packageName = context.packageName
    val params = linkedMapOf<String, Any?>().also {
        // May be null, since the map accepts nulls.
        it["oaid"] = ImageUtils.getSharedInstance().fetchOaid(context) //oaid
        it["channel"] = ChannelConfig.channelName(LeyunAdApplication.getAdPlatform()) //渠道名
        it["pkg"] = packageName //包名
    }
    // A timeout after 10 s and any thrown error, including a failed cast, become a failure Result
    // instead of propagating.
    return runCatching {
        withTimeout(10000) {
            organicReport(params) as UserTypeConf?
        }
    }
}
