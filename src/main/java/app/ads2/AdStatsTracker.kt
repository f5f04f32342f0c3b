package app.ads2

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts shows and clicks per placement and ad type. The listeners call it once per ad instance
 * (their first show and first click), so the counts are of ads shown and ads clicked.
 */
class AdStatsTracker {
    val shows = ConcurrentHashMap<String, AtomicInteger>()
    val clicks = ConcurrentHashMap<String, AtomicInteger>()

    fun recordShow(placementId: String, type: String) {
        shows.getOrPut("$type:$placementId") { AtomicInteger() }.incrementAndGet()
    }

    fun recordClick(placementId: String, type: String) {
        clicks.getOrPut("$type:$placementId") { AtomicInteger() }.incrementAndGet()
    }

    companion object {
        @JvmStatic
        val instance: AdStatsTracker by lazy { AdStatsTracker() }
    }
}
