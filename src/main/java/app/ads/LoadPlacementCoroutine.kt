/*
 * Passes the stored placement key and the type's typeName to takeTypedAd with showAfterCache
 * false, and the result may be null.
 */
package app.ads

import app.ads.launch.AdType
import java.io.Serializable

/**
 * 按广告位与类型取广告的挂起任务（标志为 false）。
 */
class LoadPlacementCoroutine(
    private val owner:      AdDisplayManager,
    private val placementKey: String,
    private val type:       AdType
) {

    suspend operator fun invoke(): Serializable? =
        owner.takeTypedAd(placementKey, type.typeName, showAfterCache = false)
}
