package com.belnotra.ads.manager

import ad.report.AdEvent
import ad.report.SpaceReporter
import adserver.AdConfigServer
import com.belnotra.ads.core.conf.UserTypeConf
import kotlinx.coroutines.runBlocking
import net.HttpRequester
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ServerRequestsTest {
    private val server = AdConfigServer(File("stubs/adserver/answers.json"), 0).also { it.start() }

    init {
        System.setProperty(HttpRequester.SERVER_PROPERTY, server.url())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(HttpRequester.SERVER_PROPERTY)
    }

    @Test
    fun organicCheckGivesTheServersAnswer() = runBlocking {
        val organic = organicReport(linkedMapOf("oaid" to null, "channel" to "xiaomi", "pkg" to "com.example.organic"))
        assertEquals(1, (organic as UserTypeConf).organic)
        val other = organicReport(linkedMapOf("pkg" to "com.belnotra.ads"))
        assertEquals(0, (other as UserTypeConf).organic)
    }

    @Test
    fun spaceReportReachesTheServer() {
        SpaceReporter.instance.enabled = true
        SpaceReporter.instance.reportAdState("user-1", AdEvent.AD_SHOW, "banner_0", "banner_ad", false)
        val deadline = System.currentTimeMillis() + 5000
        while (server.getReports().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val report = server.getReports().single()
        assertEquals("/motion/v1/app_pkg/report_ad_space", report.path)
        assertEquals("user-1", report.body["device_userId"].asString)
        assertEquals("belnotra-demo", report.body["projectId"].asString)
        assertTrue(report.body["ad_uploads"].asString.contains("\"event\":\"ad_show\""))
    }

    @Test
    fun noServerFailsTheRequest() {
        server.stop()
        assertThrows(RuntimeException::class.java) { runBlocking { organicReport(linkedMapOf("pkg" to "x")) } }
    }
}
