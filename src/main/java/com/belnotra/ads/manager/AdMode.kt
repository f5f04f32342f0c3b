package com.belnotra.ads.manager

/**
 * Which ad space config the server hands out: ML gets get_ad_space_config and its ML-only parts
 * (banner preload, promotions); NATURE, the organic users' mode, gets the nature config.
 */
enum class AdMode {
    ML,
    NATURE
}
