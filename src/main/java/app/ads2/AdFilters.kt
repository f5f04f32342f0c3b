package app.ads2

import com.belnotra.ads.core.conf.AdChannelGameDTO

/** Filters over pool entries. */
object AdFilters {
    /** Accepts the channel configs of a pool (not the A/B switch values a pool may also hold). */
    val accept: (Any) -> Boolean = { it is AdChannelGameDTO }
}
