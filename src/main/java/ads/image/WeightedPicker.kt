/*
 * Picks values by smooth weighted round-robin over its own copy of the given FlowItem list.
 * pickEntry is synchronized because each call changes the currentWeight of the shared entries.
 */
package ads.image

open class WeightedPicker(entryList: ArrayList<FlowItem>) {
    @JvmField
    val entries: ArrayList<FlowItem> = ArrayList()

    init {
        entries.clear()
        entries.addAll(entryList)
    }

    // 平滑加权轮询：每项累加自身权重，选出当前权重最大者后减去权重总和
    @Synchronized
    open fun pickEntry(): Any? {
        if (entries.size == 0) {
            return null
        } else if (entries.size == 1) {
            return entries.first().value
        } else {
            // Weights 5, 1, 1 give A, A, B, A, C, A, A over seven calls. After that, every
            // currentWeight is back at zero.
            entries.forEach {
                it.currentWeight = it.currentWeight + it.weight
            }

            // 找当前权重值最大的
            val bestMatch = entries.maxByOrNull { it.currentWeight }

            bestMatch?.apply {
                val total = entries.map { it.weight }.reduce { a, b ->
                    a + b
                }

                currentWeight -= total
                return value
            }
        }
        return null
    }


}
