/*
 * Runs the ad requests against a local AdConfigServer that serves answers from a JSON file,
 * pointing HttpRequester at it through a system property. Each test goes through a public entry
 * point: the organic report, the auth status query, the space reporter, or AdConfigManager's fetch
 * and apply. Several tests then stop the server, or swap in one with an empty answers file, to
 * show how failure surfaces: as a null answer, a failed Result, or a thrown exception.
 */
package com.belnotra.ads.manager

import ad.report.AdEvent
import ad.report.SpaceReporter
import adserver.AdConfigServer
import android.os.Looper
import com.belnotra.core.net.RequestApiService.AddictedSwitchResult
import com.belnotra.ads.core.conf.UserTypeConf
import app.ads.launch.AdType
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import net.HttpRequester
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import request.AnswerCallback
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ServerRequestsTest {
    /**
     * The server is started while the test instance is built, so the init block below can read its
     * url.
     */
    private val server = AdConfigServer(File("stubs/adserver/answers.json"), 0).also { it.start() }

    init {
        // Every request in these tests goes to this url through the property; stop clears it
        // afterwards so it does not leak into other test classes.
        System.setProperty(HttpRequester.SERVER_PROPERTY, server.url())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(HttpRequester.SERVER_PROPERTY)
    }

    @Test
    fun organicCheckGivesTheServersAnswer() = runBlocking {
        // The two parameter maps differ and so do the server's answers: organic 1 here and 0
        // below. The map may hold a null value.
        val organic = organicReport(linkedMapOf("oaid" to null, "channel" to "xiaomi", "pkg" to "com.example.organic"))
        assertEquals(1, (organic as UserTypeConf).organic)
        val other = organicReport(linkedMapOf("pkg" to "com.belnotra.ads"))
        assertEquals(0, (other as UserTypeConf).organic)
    }

    private fun authStatus(): Any? {
        // "none" marks that no answer has come yet, because the callback may deliver null as a
        // real answer.
        var answer: Any? = "none"
        AdConfigManager.authStatusRequest.queryAuthStatus("com.belnotra.ads", "1.0", object : AnswerCallback {
            override fun onAnswer(value: Any?) {
                answer = value
            }
        })
        // Polls for up to five seconds, sleeping 20 ms and draining the main looper each round so
        // any callback posted to it can run.
        val deadline = System.currentTimeMillis() + 5000
        while (answer == "none" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return answer
    }

    @Test
    fun authStatusGivesTheServersAnswerElseNull() {
        // With the full answers file, the data carries deferUp 10. With an empty answers file, and
        // again with no server at all, the query answers null.
        assertEquals(10, (authStatus() as AddictedSwitchResult).data.deferUp)
        server.stop()
        // A temp file holding only an empty object serves no answers; resetting the property moves
        // later requests to this second server.
        val empty = File.createTempFile("answers", ".json").apply { writeText("{}") }
        val other = AdConfigServer(empty, 0).also { it.start() }
        System.setProperty(HttpRequester.SERVER_PROPERTY, other.url())
        assertNull(authStatus())
        other.stop()
        assertNull(authStatus())
    }

    @Test
    fun spaceReportReachesTheServer() {
        // The reporter is switched on by hand. The test then polls the server's received reports
        // for up to five seconds rather than checking right after the call.
        SpaceReporter.instance.enabled = true
        SpaceReporter.instance.reportAdState("user-1", AdEvent.AD_SHOW, "banner_0", "banner_ad", false)
        val deadline = System.currentTimeMillis() + 5000
        while (server.getReports().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        // single() also fails if more than one report arrived. ad_uploads is read as a string, so
        // the event is checked by substring.
        val report = server.getReports().single()
        assertEquals("/motion/v1/app_pkg/report_ad_space", report.path)
        assertEquals("user-1", report.body["device_userId"].asString)
        assertEquals("belnotra-demo", report.body["projectId"].asString)
        assertTrue(report.body["ad_uploads"].asString.contains("\"event\":\"ad_show\""))
    }

    @Test
    fun mlAndNatureConfigsFeedTheLookups() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val manager = AdConfigManager()
        // Applying the ML config gives siit 2000, one interstitial entry and one app promotion
        // from the answers file.
        manager.applyNetworkConf(app, AdMode.ML)
        assertEquals("2000", manager.getControlValue("siit", "1000"))
        assertEquals(listOf("inters-1"), manager.filterAdsByType(AdType.INTERSTITIAL_AD).map { it.id })
        assertEquals("com.example.game", manager.appPromotions.single()!!.pkg)

        // The NATURE config is a separate answer with natureFlag 1. After applying it,
        // checkNetState is "0" and there are no interstitial entries.
        val nature = manager.fetchAdSpaceConf(app, AdMode.NATURE).getOrThrow()
        assertEquals(1, nature.data.natureFlag)
        manager.applyNetworkConf(app, AdMode.NATURE)
        assertEquals("0", manager.getControlValue("checkNetState", ""))
        assertEquals(emptyList<Any>(), manager.filterAdsByType(AdType.INTERSTITIAL_AD))
    }

    @Test
    fun errorCodeOrNoServerGivesAFailure() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        server.stop()
        val empty = File.createTempFile("answers", ".json").apply { writeText("{}") }
        val other = AdConfigServer(empty, 0).also { it.start() }
        System.setProperty(HttpRequester.SERVER_PROPERTY, other.url())
        val unknown = AdConfigManager().fetchAdSpaceConf(app, AdMode.ML)
        // With no answer on file, the server replies with an error code, and fetchAdSpaceConf
        // returns a failed Result whose message starts with that code. With no server at all it
        // still returns a failed Result rather than throwing.
        assertTrue(unknown.exceptionOrNull()!!.message!!.startsWith("errorCode = 10001"))
        other.stop()
        assertTrue(AdConfigManager().fetchAdSpaceConf(app, AdMode.ML).isFailure)
    }

    @Test
    fun noServerFailsTheRequest() {
        server.stop()
        // Unlike fetchAdSpaceConf, organicReport throws when no server is reachable.
        assertThrows(RuntimeException::class.java) { runBlocking { organicReport(linkedMapOf("pkg" to "x")) } }
    }
}
