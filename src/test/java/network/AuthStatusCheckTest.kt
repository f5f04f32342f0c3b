/*
 * Checks what AuthStatusCheck.fetch hands its callback from the app's auth status on the server.
 * It gets true with the stock answers file, false with a temp file whose authStatus is 0, and null
 * when nothing answers. Each case sets the lyServerUrl property to a local AdConfigServer or a
 * closed port. It then launches the fetch in AuthStatusCheck's own scope and polls until the
 * callback has run.
 */
package network

import adserver.AdConfigServer
import android.os.Looper
import app.result.ResultCallback
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AuthStatusCheckTest {
    /**
     * Holds the running server so that stop() shuts it down even after a failed assertion.
     */
    private var server: AdConfigServer? = null

    @After
    fun stop() {
        // System properties are global to the JVM, so this one is cleared after each test.
        System.clearProperty("lyServerUrl")
        server?.stop()
    }

    private fun decisionFrom(url: String): Any? {
        System.setProperty("lyServerUrl", url)
        // "none" marks that no callback has come yet, because null is itself a valid answer.
        var answer: Any? = "none"
        AuthStatusCheck.launch {
            AuthStatusCheck.fetch(object : ResultCallback {
                override fun onResult(result: Any?) {
                    answer = result
                }
            })
        }
        // Tries up to 100 rounds of 50 ms, about 5 s, and runs the main looper each round. If no
        // answer came, "none" is returned.
        for (i in 0 until 100) {
            if (answer != "none") break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return answer
    }

    private fun serve(answers: File): String = AdConfigServer(answers, 0).also { it.start(); server = it }.url()

    /** The consent decision: the app's auth status from the server, null without an answer. */
    @Test
    fun authStatusDecidesTheConsentScreen() {
        assertEquals(true, decisionFrom(serve(File("stubs/adserver/answers.json"))))
        server!!.stop()
        val off = File.createTempFile("answers", ".json")
        // The status is nested twice because AdConfigServer sends the app's "authStatus" object as
        // the response's data. The id belnotra-demo has to match the id in the auth_status request
        // path.
        off.writeText("""{"apps": {"belnotra-demo": {"authStatus": {"authStatus": 0}}}, "organic": {}}""")
        assertEquals(false, decisionFrom(serve(off)))
        server!!.stop()
        server = null
        // Port 9 on localhost is expected to refuse the connection, so the fetch fails and the
        // callback gets null.
        assertEquals(null, decisionFrom("http://127.0.0.1:9"))
    }
}
