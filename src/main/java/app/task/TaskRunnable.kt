package app.task

import android.app.Activity
import app.dialog.NetworkLostDialog
import app.policy.DelayedCheckTask
import app.policy.NetworkMonitor

/**
 * Main-thread part of a timer task. Kind 6 (posted by DelayedCheckTask while the network is down)
 * shows the network-lost dialog over the monitor's activity, unless one is already showing.
 */
class TaskRunnable(@JvmField val payload: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind != 6) return
        val monitor = (payload as DelayedCheckTask).target as NetworkMonitor
        val activity = monitor.activity as Activity? ?: return
        if (activity.isFinishing || NetworkLostDialog.current?.isShowing == true) return
        NetworkLostDialog(activity, monitor).show()
    }
}
