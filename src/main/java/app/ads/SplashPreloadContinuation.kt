package app.ads

/**
 * Returns whatever takeAd yields, so callers get its type unchanged.
 */
suspend fun splashPreloadContinuation(manager: AdDisplayManager) =
    manager.takeAd("p_kp", "splash")
