/*
 * Checks how AdWeightUtils.buildWeightList turns a channel entry into weighted types. adConsume
 * alone picks a single type with weight 1, and a typeWeight JSON array gives the list directly.
 * Unusable typeWeight input falls back to the DEFAULT entry.
 */
package com.belnotra.ads.manager

import com.belnotra.ads.core.conf.AdChannelGameDTO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import weight.WeightedType

@RunWith(RobolectricTestRunner::class)
class AdWeightUtilsTest {
    /**
     * Builds a fresh DTO with only adConsume and typeWeight set, so every other field keeps its
     * default.
     */
    private fun weights(adConsume: Int, typeWeight: String? = null) =
        AdWeightUtils.buildWeightList(AdChannelGameDTO().also {
            it.adConsume = adConsume
            it.typeWeight = typeWeight
        })

    @Test
    fun weightsFollowAdConsume() {
        assertEquals(listOf(WeightedType(1, 1)), weights(1))
        assertEquals(listOf(WeightedType(2, 1)), weights(2))
        assertEquals(listOf(WeightedType(3, 1)), weights(3))
        // With no typeWeight, 7 lies outside the 1 to 3 handled above and falls back to type 1
        // with weight 1.
        assertEquals(listOf(WeightedType(1, 1)), weights(7))
        assertEquals(
            listOf(WeightedType(1, 3), WeightedType(2, 1)),
            weights(4, """[{"type":1,"weight":3},{"type":2,"weight":1}]""")
        )
    }

    @Test
    fun badTypeWeightFallsBackToTypeOne() {
        for (bad in listOf(null, "[]", "not json", """{"type":2}""")) {
            // Each bad input is passed as the assertion message, so a failure names which one.
            // Null, an empty array, non-JSON text and an object instead of an array each give the
            // single DEFAULT entry.
            assertEquals(bad, listOf(WeightedType.DEFAULT), weights(4, bad))
        }
    }
}
