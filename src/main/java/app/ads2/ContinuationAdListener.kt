/*
 * Bridges an ad's load outcome to a suspended coroutine: after the NativeAdEventListener handling
 * runs, success resumes the held continuation with true and failure with false, through
 * SystemUtils.resumeSafely.
 */
package app.ads2

import app.SystemUtils
import app.ads.launch.Ad
import app.ads2.error.AdError
import kotlinx.coroutines.CancellableContinuation

class ContinuationAdListener(val continuation: CancellableContinuation<Boolean>) : NativeAdEventListener(1) {

    /**
     * 当广告加载成功时调用
     *
     * @param ad 加载的广告对象
     */
    override fun onAdLoaded(ad: Ad) {
        super.onAdLoaded(ad)

        SystemUtils.resumeSafely(continuation, true)
    }

    /**
     * 当广告加载失败时调用
     *
     * @param ad 加载失败的广告对象
     * @param adError 广告加载错误信息
     */
    override fun onAdLoadFailed(ad: Ad, adError: AdError) {
        super.onAdLoadFailed(ad, adError)

        ad.placementId

        SystemUtils.resumeSafely(continuation, false)
    }
}
