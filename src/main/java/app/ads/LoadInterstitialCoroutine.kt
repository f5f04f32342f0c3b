/*
 * Returns owner.takeAd's result for placement p_cp with type inters, possibly null.
 */
package app.ads

import java.io.Serializable

/** 取插屏广告位的广告。*/
class LoadInterstitialCoroutine(private val owner: AdDisplayManager) {

    suspend operator fun invoke(): Serializable? =
        owner.takeAd("p_cp", "inters")

}
