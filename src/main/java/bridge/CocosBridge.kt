package bridge

import com.leyun.cocosplayer.component.GameV2Activity

/** The game's side of the user center: its results go back to the game through this activity. */
class CocosBridge(@JvmField val activity: GameV2Activity)
