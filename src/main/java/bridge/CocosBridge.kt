package bridge

import ad.view.AdCallbacks
import adaction.PayCallback
import com.leyun.cocosplayer.component.GameV2Activity
import request.CollectionGameSwitchRequest
import task.TaskResult

/** The game's side of the user center: its results go back to the game through this activity. */
class CocosBridge(@JvmField val activity: GameV2Activity) : PayCallback<TaskResult<String?>> {

    /** The game center's answer to an order reaches the game as onPayedCallBack. */
    override fun onPayResult(result: TaskResult<String?>) = AdCallbacks(this, 10).onResult(result.code, result.code == 0)

    /** The more-games switch from the server reaches the game as onMoreGameSwitchCallback. */
    fun readMoreGamesSwitch() = CollectionGameSwitchRequest().query(activity.packageName, AdCallbacks(activity, 15))
}
