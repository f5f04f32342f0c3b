package ads.image

import android.os.Handler

/** The shared main-looper Handler, made by its first user (LeyunSplashActivity, CallbackRouter). */
object MainHandler {
    @JvmField
    var handler: Handler? = null
}
