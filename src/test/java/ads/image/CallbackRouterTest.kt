/*
 * Checks that opening the preferences store moves values from an Android SharedPreferences file
 * into MMKV under the same id, and that later writes go to MMKV. The legacy file is seeded first,
 * then PrefsStore.getInstance performs the move. The test reads the result back through MMKV
 * directly, not through PrefsStore, so it confirms where the data is actually stored.
 */
package ads.image

import android.app.Application
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallbackRouterTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun prefsMoveIntoMmkvAndWritesLandThere() {
        // MMKV must be initialised before PrefsStore opens an instance with this id.
        MMKV.initialize(app)
        // commit writes synchronously, so the values are on disk before the store reads them.
        app.getSharedPreferences("leyunConf", 0).edit().putString("conf", "{}").putInt("n", 3).commit()
        // As the consent screen opens the store on agree.
        PrefsStore.getInstance(app, "leyunConf")
        val mmkv = MMKV.mmkvWithID("leyunConf")
        assertEquals("{}", mmkv.decodeString("conf", null))
        assertEquals(3, mmkv.decodeInt("n", 0))
        // The move empties the SharedPreferences file, so values are not left in both places.
        assertTrue(app.getSharedPreferences("leyunConf", 0).all.isEmpty())
        PrefsStore.get("leyunConf").putString("f_a", "on")
        // A write through PrefsStore.get is read back from MMKV, showing the store writes there
        // after the move.
        assertEquals("on", mmkv.decodeString("f_a", null))
    }
}
