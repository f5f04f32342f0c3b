/*
 * Checks AdConfigManager's lookups, first against the config it holds before any server answer,
 * then after applyConf swaps in a parsed answer. The second test feeds control values in several
 * shapes: a plain number, two numbers joined by a plus, and a non-number. It walks each lookup
 * through them to pin how values, the caller's defaults and random ranges resolve.
 */
package com.belnotra.ads.manager

import app.ads.launch.AdType
import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdConfigManagerTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own manager.
     */
    private val manager = AdConfigManager()

    @Test
    fun localConfigAnswersUntilTheServersArrives() {
        assertEquals("belnotra-demo", manager.getConfId())
        assertEquals("0", manager.getControlValue("checkNetState", "9"))
        assertEquals("2882303761500000000", manager.getString("appAdId", "x"))
        manager.setString("APP_ID", "42")
        assertEquals("42", manager.getString("APP_ID", ""))
    }

    @Test
    fun lookupsGiveTheValueOrTheCallersDefault() {
        manager.applyConf(Gson().fromJson("""{"code":0,"data":{"adControl":[
            {"key":"siit","value":"2000"},{"key":"range","value":"10+20"},{"key":"bad","value":"x1"},
            {"key":"egsad","value":"1"},{"key":"intersPLS","value":"0"},{"key":"egsadIntervals","value":"5+-1"}],
            "adChannelGame":[{"id":"b1","adType":"banner"},{"id":"r1","adType":"reward"},{"id":"b2","adType":"banner"}]}}""",
            LeyunAdNetworkConf::class.java))

        // checkNetState answers "0" before any server answer, but it is gone after applyConf, so
        // the answer replaces the control list rather than merging into it.
        assertNull(manager.findControl("checkNetState"))
        assertEquals("2000", manager.getControlValue("siit", "1000"))
        assertEquals("1000", manager.getControlValue("missing", "1000"))
        assertEquals(1, manager.getControlIntValue("egsad"))
        // The value "x1" is not a number: getControlIntValue gives 0 for it, while getLongOrRandom
        // below gives the caller's default.
        assertEquals(0, manager.getControlIntValue("bad"))
        assertEquals(2000L, manager.getLongOrRandom("siit", -1L))
        // For "10+20" the result is drawn between the two bounds, and this check accepts both
        // ends.
        assertTrue(manager.getLongOrRandom("range", -1L) in 10L..20L)
        assertEquals(-1L, manager.getLongOrRandom("bad", -1L))
        assertEquals(-1L, manager.getLongOrRandom("missing", -1L))
        // intersPLS is "0", so it is disabled; rewardPLS has no entry at all and counts as
        // enabled.
        assertFalse(manager.isEnabled("intersPLS"))
        assertTrue(manager.isEnabled("rewardPLS"))
        // "5+-1" splits on the plus into 5 and -1, so a negative second value is kept.
        assertEquals(listOf(5, -1), manager.getIntervalConfig().toList())
        // Filtering keeps the server's order and drops the reward entry; a type with no entries
        // gives an empty list.
        assertEquals(listOf("b1", "b2"), manager.filterAdsByType(AdType.BANNER_AD).map { it.id })
        assertEquals(emptyList<Any>(), manager.filterAdsByType(AdType.P_VIDEO))
    }
}
