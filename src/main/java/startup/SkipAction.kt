package startup

import com.leyun.cocosplayer.component.GameV2Activity

/** What runs when the player skips the login: the launch task of the game activity. */
class SkipAction(@JvmField val task: Runnable, @JvmField val activity: GameV2Activity)
