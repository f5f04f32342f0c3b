/*
 * Returns owner.takeAd's result for placement p_banner with type banner, which may be null.
 */
package app.ads

import java.io.Serializable

/** 取横幅广告位的广告。*/
class LoadBannerCoroutine(
    private val owner: AdDisplayManager
) {

    suspend operator fun invoke(): Serializable? =
        owner.takeAd("p_banner", "banner")
}
