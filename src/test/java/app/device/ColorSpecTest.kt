package app.device

import com.leyun.cocosplayer.component.GameV2Activity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorSpecTest {
    @Test
    fun resultReachesTheGameAsLyCallback() {
        val activity = Robolectric.buildActivity(GameV2Activity::class.java).get()
        Cocos2dxJavascriptJavaBridge.evaluated.clear()
        activity.dispatchEventToCocos(ColorSpec.create("{\"orderId\":\"7\"}", false))
        activity.dispatchEventToCocos(ColorSpec(true, "video"))
        assertEquals(
            listOf(
                "ly.onPayedCallBack({\"code\":-1,\"data\":\"{\\\"orderId\\\":\\\"7\\\"}\"});",
                "ly.onLookedCallBack({\"code\":1,\"data\":\"video\"});"
            ),
            Cocos2dxJavascriptJavaBridge.evaluated
        )
    }
}
