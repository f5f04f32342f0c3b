/*
 * Creates NetworkForegroundService with Robolectric and checks the notification it posted on going
 * to the foreground. It checks the notification's channel, which must also be registered with the
 * NotificationManager, its small icon, and the activity its content intent opens.
 */
package com.belnotra.core.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkForegroundServiceTest {

    /** The service goes to the foreground in its channel, with a small icon; a tap opens the game. */
    @Test
    public void runsInForegroundAndItsNotificationOpensTheGame() {
        NetworkForegroundService service = Robolectric.buildService(NetworkForegroundService.class).create().get();
        // Robolectric's service shadow keeps the last notification passed to startForeground; it
        // stays null if the service never made that call.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("foreground_service_channel", notification.getChannelId());
        assertNotNull(notification.getSmallIcon());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("foreground_service_channel"));
        assertEquals("com.leyun.cocosplayer.component.GameV2Activity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
