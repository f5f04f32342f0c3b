package ads

/**
 * Load-result callback of one ad request. A load task calls startLoad when the ad is in the cache,
 * cancelLoad when the load failed, show when the ad is on screen and release when it is destroyed.
 */
interface AdLoader {
    fun startLoad()

    fun cancelLoad()

    fun show() {}

    fun release() {}
}
