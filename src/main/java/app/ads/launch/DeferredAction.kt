package app.ads.launch

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import app.addicted.AddictedResultHandler
import app.ads2.NativeAdLoader
import com.belnotra.core.net.RequestApiService
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.OnFaceDetectListener
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo
import com.xiaomi.gamecenter.sdk.robust.MiPatchInfoProvider
import com.xiaomi.gamecenter.sdk.robust.OneTrackImpl
import java.util.Random

/**
 * Dispatches on type and casts first and second to whatever that type expects. A caller passing
 * other types gets a ClassCastException.
 */
class DeferredAction(private val type: Int, private val first: Any, private val second: Any?) : Runnable {

    override fun run() {
        when (type) {
            0 -> NativeAdLoader.launchLoad(NativeAdLoader.instance.value, first as Activity, second as FrameLayout.LayoutParams, 1)
            1 -> {
                // API 28 and above get the main-thread handler from S.i_2.a. Older versions use a
                // plain Handler.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    S.i_2.a(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // max(1000, 1) is always 1000, so the post delay falls between 5000 and 5999 ms.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(S.f_2(second as Context, 0), (nextInt + 5000).toLong())
            }
            2 -> (first as AddictedResultHandler).onResult(second as RequestApiService.AddictedSwitchResult)
            3 -> MiCommplatform.d(first as MiCommplatform, second as MiAppInfo)
            4 -> MiCommplatform.c(first as MiCommplatform, second as OnFaceDetectListener)
            else -> OneTrackImpl.a(first as Context, second as MiPatchInfoProvider)
        }
    }
}
