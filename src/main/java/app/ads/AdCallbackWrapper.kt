/*
 * Acts as a five-argument function that forwards every call to adCallback, with the arguments
 * unchanged and in the same order.
 */
package app.ads

/**
 * 广告回调包装：把 (广告ID, 广告类型, 标志, 价格, 监听器) 原样转发给被包装的回调。
 */
class AdCallbackWrapper(
    private val adCallback: (String, String, Boolean, Double, AdListener) -> Unit,
    val variant: Int
) : (String, String, Boolean, Double, AdListener) -> Unit {

    /**
     * Returns nothing, and any exception from adCallback propagates to the caller.
     */
    override operator fun invoke(
        adId:      String,
        adType:    String,
        isPreload: Boolean,
        price:     Double,
        listener:  AdListener
    ) {
        adCallback(adId, adType, isPreload, price, listener)
    }
}
