package ads.image

import java.util.Random

/** The random numbers the ad views draw their weighted picks from. */
object RandomSource {
    @JvmField
    val random: Random = Random()
}
