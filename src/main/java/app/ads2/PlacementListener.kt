package app.ads2

/** Told the placement an ad request was made for, before the ad loads. */
interface PlacementListener {
    fun onPlacement(placement: Any?)
}
