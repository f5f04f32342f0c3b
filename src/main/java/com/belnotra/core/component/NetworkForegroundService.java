package com.belnotra.core.component;

import channel.NotificationChannelHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.io.InputStream;
import java.util.Properties;

public class NetworkForegroundService extends Service {
    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
        // NotificationChannel exists only from API 26. On those versions the channel must exist
        // before startForeground below.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel =
                    NotificationChannelHelper.createChannel();
            NotificationChannelHelper.configureChannel(channel);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        PendingIntent contentIntent = null;
        try {
            // the launcher activity class is read from the bundled properties asset
            Properties properties = new Properties();
            // A missing asset, key or class throws here and is caught. The notification is then
            // shown without a tap action.
            try (InputStream config = getAssets().open("lyConfig.properties")) {
                properties.load(config);
            }
            Class<?> cls = Class.forName(properties.getProperty("MainActivity"));
            Intent intent = new Intent(this, cls);
            // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later.
            contentIntent =
                    PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This id must match the channel created above, or API 26+ has no channel to post into.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(this, "foreground_service_channel") : new Notification.Builder(this);
        builder.setPriority(Notification.PRIORITY_LOW);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        // Without a small icon startForeground fails on API 26+.
        builder.setSmallIcon(R.drawable.start_notification_icon);
        // The notification id must not be 0 for startForeground.
        startForeground(1, builder.build());
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // After a kill the system restarts the service with a null intent, which is ignored here.
        return START_STICKY;
    }
}
