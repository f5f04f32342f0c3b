package startup

import com.leyun.cocosplayer.component.GameV2Activity

/**
 * The launch task the login-skip prompt runs when the player skips (CallbackRouter), with the game
 * activity it runs on.
 */
class SkipAction(@JvmField val task: Runnable, @JvmField val activity: GameV2Activity)
