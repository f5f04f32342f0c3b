package app.ads.settings

import ads.image.AdContext
import ads.image.Maybe

/** Settings of one Xiaomi banner slot: its parameters and the holder of the game's listener. */
class AdSettings : AdContext() {
    @JvmField
    val listenerHolder: Maybe<Any?> = Maybe.empty()
}
