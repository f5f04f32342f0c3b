package startup

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * An action run on the game activity with a config value. Kind 0 is the launch config: the value is
 * a link that the activity opens (nothing happens when no app can open it).
 */
class ActivityAction(private val activity: Activity, private val kind: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        if (kind != 0) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value.toString())))
        } catch (e: RuntimeException) {
            // No activity handles the link.
        }
    }
}
