/*
 * Requests a UserTypeConf from the organic monitor endpoint with the given parameters, suspending
 * until the continuation wrapped by ContinuationCallback is resumed.
 */
package com.belnotra.ads.manager

import callback.ContinuationCallback
import com.belnotra.ads.core.conf.UserTypeConf
import kotlinx.coroutines.suspendCancellableCoroutine
import net.HttpRequester

internal suspend fun organicReport(params: LinkedHashMap<String, Any?>):Any = suspendCancellableCoroutine { cont ->
    HttpRequester.getInstance().request("https://api.adservice.example/monitor/v1/common/organic",params,UserTypeConf::class.java, ContinuationCallback(cont, 1))
}
