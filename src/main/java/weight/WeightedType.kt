package weight

/** One ad-consume type and its weight, as AdWeightUtils.buildWeightList hands them out. */
data class WeightedType(val type: Int, val weight: Int) {
    companion object {
        /** Type 1 alone: the fallback when typeWeight is empty or unreadable. */
        @JvmField
        val DEFAULT = WeightedType(1, 1)
    }
}
