package app.ads2

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/** Launch block of a banner load for the activity (BannerThrottleTask throttles it by "sbit"). */
class BannerLoadCoroutine(
    private val manager: BannerAdManager,
    private val activity: Activity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.loadBanner(activity)
    }
}
