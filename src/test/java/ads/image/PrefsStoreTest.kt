/*
 * Checks that PrefsStore values survive MMKV being initialised again and the store being fetched
 * again. The test also pins down two read defaults: a missing string reads as an empty string, and
 * reading an int from a key that holds a string returns the caller's default.
 */
package ads.image

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsStoreTest {
    @Test
    fun valuesReadBackAfterTheStoreIsOpenedAgain() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        PrefsStore.get("leyunConf").apply {
            putLong("f_i_t_k", 1234L)
            putInt("c_g_s_k", 1)
            putString("user_uuid", "u-1")
        }

        // Initialising again and fetching the store again stands in for a restart; the reads must
        // come from what MMKV stored.
        MMKV.initialize(app)
        val store = PrefsStore.get("leyunConf")
        assertEquals(1234L, store.getLong("f_i_t_k", -1L))
        assertEquals(1, store.getInt("c_g_s_k", 0))
        assertEquals("u-1", store.getString("user_uuid"))
        // A missing string key gives an empty string, not null.
        assertEquals("", store.getString("missing"))
        // The key holds a string, so an int read falls back to the default 7.
        assertEquals(7, store.getInt("user_uuid", 7))
    }
}
