package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import app.policy.DelayedCheckTask
import app.policy.NetworkClickListener
import app.policy.NetworkMonitor
import com.belnotra.ads.R
import java.util.Timer

/**
 * The network-lost dialog of the network watchdog. Retry only reminds the user to connect
 * (NetworkClickListener 0); the other button opens the Wi-Fi picker (NetworkClickListener 1). While
 * it shows, DelayedCheckTask(this, 1) ticks it every second, and the first tick that finds the
 * network back closes it.
 */
class NetworkLostDialog(activity: Activity, monitor: NetworkMonitor) : Dialog(activity) {
    companion object {
        /** The dialog on screen, so the watchdog shows one at a time. */
        @JvmField
        var current: NetworkLostDialog? = null
    }

    @JvmField
    @Volatile
    var stopped = true

    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 0 && NetworkMonitor.isNetworkAvailable(context)) dismiss()
        true
    }

    private var timer: Timer? = null

    init {
        setCancelable(false)
        setTitle(R.string.start_network_title)
        setContentView(R.layout.start_network_dialog)
        findViewById<View>(R.id.btn_network_retry).setOnClickListener(NetworkClickListener(monitor, 0))
        findViewById<View>(R.id.btn_network_settings).setOnClickListener(NetworkClickListener(monitor, 1))
    }

    override fun show() {
        super.show()
        current = this
        stopped = false
        timer = Timer().also { it.schedule(DelayedCheckTask(this, 1), 1000L, 1000L) }
    }

    override fun dismiss() {
        stopped = true
        timer?.cancel()
        timer = null
        if (current === this) current = null
        super.dismiss()
    }
}
