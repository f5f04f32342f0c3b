/*
 * Turns a callback-based HTTP request into a suspend call; the coroutine stays suspended until the
 * continuation handed to ConfCallback is resumed.
 */
package com.belnotra.ads.manager

import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import kotlinx.coroutines.suspendCancellableCoroutine
import net.HttpRequester

internal suspend fun fetchNetworkConfRaw(
    url: String,
    params: LinkedHashMap<String, Any>
):LeyunAdNetworkConf = suspendCancellableCoroutine { cont ->
    HttpRequester.getInstance().request(url,params,LeyunAdNetworkConf::class.java,ConfCallback(cont))
}
