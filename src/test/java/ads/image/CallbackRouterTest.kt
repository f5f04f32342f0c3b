package ads.image

import android.app.Application
import android.os.Looper
import app.ads.launch.AdController
import app.ads.launch.AdLaunchTask
import com.leyun.cocosplayer.component.GameV2Activity
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import java.time.Duration
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import startup.SkipAction

@RunWith(RobolectricTestRunner::class)
class CallbackRouterTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun prefsMoveIntoMmkvAndWritesLandThere() {
        MMKV.initialize(app)
        app.getSharedPreferences("leyunConf", 0).edit().putString("conf", "{}").putInt("n", 3).commit()
        // As the consent screen opens the store on agree.
        PrefsStore.getInstance(app, "leyunConf")
        val mmkv = MMKV.mmkvWithID("leyunConf")
        assertEquals("{}", mmkv.decodeString("conf", null))
        assertEquals(3, mmkv.decodeInt("n", 0))
        assertTrue(app.getSharedPreferences("leyunConf", 0).all.isEmpty())
        PrefsStore.get("leyunConf").putString("f_a", "on")
        assertEquals("on", mmkv.decodeString("f_a", null))
    }

    @Test
    fun loginSkipEntersTheGameAndStartsTheSessionAfter500ms() {
        val activity = Robolectric.buildActivity(GameV2Activity::class.java).get()
        Cocos2dxJavascriptJavaBridge.evaluated.clear()
        CallbackRouter(0, SkipAction(AdLaunchTask(activity, 3), activity), activity).onSkip()
        assertTrue(MobclickAgent.getEvents().any { it.id == "loginSkip" })
        assertEquals(2, Cocos2dxJavascriptJavaBridge.evaluated.size)
        assertSame(activity, AdController.instance.currentActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertNull(activity.adSession)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertNotNull(activity.adSession)
    }
}
