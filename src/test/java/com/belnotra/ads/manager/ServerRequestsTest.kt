package com.belnotra.ads.manager

import adserver.AdConfigServer
import com.belnotra.ads.core.conf.UserTypeConf
import kotlinx.coroutines.runBlocking
import net.HttpRequester
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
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
    fun noServerFailsTheRequest() {
        server.stop()
        assertThrows(RuntimeException::class.java) { runBlocking { organicReport(linkedMapOf("pkg" to "x")) } }
    }
}
