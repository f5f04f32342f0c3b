/*
 * Launched by BannerAdHandler as owner's banner refresh job; each run calls showBannerAd with
 * showImmediately true.
 */
package app.ads

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/** 重新展示横幅广告的协程任务。*/
class ShowBannerCoroutine(
    private val owner: AdDisplayManager,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.showBannerAd(activity, showImmediately = true)
    }
}
