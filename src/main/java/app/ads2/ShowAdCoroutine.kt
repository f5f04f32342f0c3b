/*
 * Wraps a loader and an activity as a suspending block that shows the loader's ad.
 */
package app.ads2

import com.leyun.cocosplayer.component.GameV2Activity
import kotlinx.coroutines.CoroutineScope

class ShowAdCoroutine(
    val loader: NativeAdLoader,
    val activity: GameV2Activity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        loader.show(activity)
    }
}
