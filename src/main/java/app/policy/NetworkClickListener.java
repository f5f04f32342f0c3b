/*
 * Click handler tied to a NetworkMonitor, where the action code picks the effect: 0 shows a short
 * toast saying the network must be connected to continue the game, any other code opens the system
 * Wi-Fi picker.
 */
package app.policy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public final class NetworkClickListener implements View.OnClickListener {
    public final int action;
    public final NetworkMonitor monitor;

    public NetworkClickListener(NetworkMonitor networkMonitor, int action) {
        this.action = action;
        this.monitor = networkMonitor;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Toast.makeText((Activity) this.monitor.activity, "网络异常，确保网络状态连接上才可以继续游戏", Toast.LENGTH_SHORT).show();
                return;
            default:
                Intent intent = new Intent();
                // Platform action for the Wi-Fi network picker; the monitor's activity must be
                // set, since a null one throws on startActivity.
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                ((Activity) this.monitor.activity).startActivity(intent);
                return;
        }
    }
}
