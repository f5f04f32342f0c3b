package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import ads.image.PendingImageSave
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Kind 0: waits for the host activity's "listen_on_request_permissions_result" broadcast of request
 * 3000101, then saves the pending image (target, a PendingImageSave) if every permission was granted,
 * or toasts the failure, and unregisters itself.
 */
class CallbackReceiver(private val target: Any, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (kind != 0 || intent.action != "listen_on_request_permissions_result") return
        if (intent.getIntExtra("request_code", -1) != 3000101) return
        val work = target as PendingImageSave
        LocalBroadcastManager.getInstance(work.activity).unregisterReceiver(this)
        val results = intent.getIntArrayExtra("grantResults")
        if (results != null && results.isNotEmpty() && results.all { it == PackageManager.PERMISSION_GRANTED }) {
            work.saver.saveImageFile(work.activity, work.url, work.loadMode)
        } else {
            Toast.makeText(work.activity, "保存图片失败", Toast.LENGTH_SHORT).show()
        }
    }
}
