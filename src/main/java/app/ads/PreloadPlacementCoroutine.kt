package app.ads

import app.ads.launch.AdType
import java.io.Serializable

/**
 * 按广告位与类型取广告的挂起任务（标志为 true）。
 */
class PreloadPlacementCoroutine(
    private val owner:      AdDisplayManager,
    private val pType:      String,
    private val showPlacementKey: AdType
) {

    /**
     * Here pType holds the placement key and showPlacementKey supplies the type, with
     * showAfterCache true.
     */
    suspend operator fun invoke(): Serializable? =
        owner.takeTypedAd(pType, showPlacementKey.typeName, showAfterCache = true)
}
