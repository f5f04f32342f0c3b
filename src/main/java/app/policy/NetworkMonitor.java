/*
 * Shared connectivity watcher: getInstance lazily creates the single instance, startCheck starts a
 * Timer that runs a DelayedCheckTask with action 0, and notifyState fills in the activity from
 * ActivityTracker when it is missing and records in ready whether the network is up.
 * isNetworkAvailable is the common test both paths use, and the timer path reads the activity
 * field that notifyState may have set.
 */
package app.policy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Timer;

import ads.image.ActivityTracker;

public final class NetworkMonitor {
    public static NetworkMonitor instance;

    public Object timer;
    public Object activity;
    public boolean started;
    public boolean ready;

    public static NetworkMonitor getInstance() {
        if (NetworkMonitor.instance == null) {
            NetworkMonitor monitor = new NetworkMonitor();
            monitor.timer = null;
            monitor.activity = null;
            monitor.started = false;
            monitor.ready = false;
            NetworkMonitor.instance = monitor;
        }
        return NetworkMonitor.instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        // A null active-network entry, meaning no network at all, counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * AdController's network refresh: a monitor started without an activity checks on the one in
     * front, and ready tells whether the network is up.
     */
    public void notifyState(Object controller) {
        if (this.activity == null) {
            this.activity = ActivityTracker.currentActivity();
        }
        this.ready = this.activity != null && isNetworkAvailable((Context) this.activity);
    }

    public void startCheck() {
        if (this.started) {
            return;
        }
        this.started = true;
        this.timer = new Timer();
        ((Timer) this.timer).schedule(new DelayedCheckTask(this, 0), 1000L, 5000L);
    }
}
