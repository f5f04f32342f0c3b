package app.adaction

import android.app.AlertDialog
import ads.image.CallbackRouter
import com.leyun.cocosplayer.component.GameV2Activity
import startup.SkipAction

/**
 * A one-shot event of the login/skip step: an action waits on it and runs when it fires (the
 * privacy dialog's confirm fires the shared [instance]).
 */
class LoginSkipEvent<T> {
    @Volatile
    private var pending: Runnable? = null

    /** Runs the waiting action once; nothing happens when none waits. */
    fun fire() {
        val action = pending
        pending = null
        action?.run()
    }

    fun await(action: Runnable) {
        pending = action
    }

    companion object {
        @JvmField
        val instance = LoginSkipEvent<Any?>()

        /** The login-skip prompt on the game activity; its button skips the login into the game. */
        @JvmStatic
        fun show(activity: GameV2Activity, action: SkipAction) {
            AlertDialog.Builder(activity)
                .setMessage("登录失败，是否跳过登录直接进入游戏？")
                .setCancelable(false)
                .setPositiveButton("跳过") { _, _ -> CallbackRouter(0, action, activity).onSkip() }
                .show()
        }
    }
}
