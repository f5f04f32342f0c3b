package app.ads

/**
 * Returns whatever takeAd yields, so callers get its type unchanged.
 */
suspend fun splashPreloadContinuation(manager: AdManager) =
    manager.takeAd("p_kp", "splash")
