package com.belnotra.ads.manager

import adserver.AdConfigServer
import android.os.Looper
import com.belnotra.core.net.RequestApiService.AddictedSwitchResult
import net.HttpRequester
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import request.StateHolder
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppAuthStatusRequestTest {
    private val server = AdConfigServer(File("stubs/adserver/answers.json"), 0).also {
        it.start()
        System.setProperty(HttpRequester.SERVER_PROPERTY, it.url())
    }
    private val answers = mutableListOf<Any?>()
    private val holder = object : StateHolder {
        override fun set(value: Any?) {
            answers.add(value)
        }
    }

    @After
    fun stop() = server.stop().also { System.clearProperty(HttpRequester.SERVER_PROPERTY) }

    private fun awaitAnswer() {
        val deadline = System.currentTimeMillis() + 5000
        while (answers.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun authStatusOfTheConfIdReachesTheHolderOnTheMainThread() {
        AppAuthStatusRequest().queryAuthStatus("com.belnotra.ads", "1.0", holder)
        awaitAnswer()
        val data = (answers.single() as AddictedSwitchResult).data
        assertEquals(1, data.authStatus)
        assertEquals(20, data.adShowNum)
    }

    @Test
    fun failedQueryGivesTheHolderNull() {
        server.stop()
        AppAuthStatusRequest().queryAuthStatus("com.belnotra.ads", "1.0", holder)
        awaitAnswer()
        assertEquals(1, answers.size)
        assertNull(answers.single())
    }
}
