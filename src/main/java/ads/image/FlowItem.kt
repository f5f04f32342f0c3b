package ads.image

/**
 * One weighted entry of a pool: a channel config (AdChannelGameDTO) or an A/B switch value.
 * currentWeight is the running weight WeightedPicker's smooth weighted round robin keeps.
 */
class FlowItem(val weight: Int, val value: Any) {
    var currentWeight: Int = 0
}
