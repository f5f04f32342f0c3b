/*
 * Builds the quiet notification channel for the foreground service: createChannel makes it at low
 * importance, then configureChannel turns off badge, vibration and sound, which must happen before
 * NotificationManager creates the channel for the settings to apply.
 */
package channel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The channel of NetworkForegroundService's notification ("foreground_service_channel"). Low
 * importance: the notification stays quiet.
 */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannelHelper {
    const val CHANNEL_ID = "foreground_service_channel"

    @JvmStatic
    fun createChannel(): NotificationChannel =
        NotificationChannel(CHANNEL_ID, "Foreground service", NotificationManager.IMPORTANCE_LOW)

    @JvmStatic
    fun configureChannel(channel: NotificationChannel) {
        channel.description = "Keeps the game connected"
        channel.setShowBadge(false)
        channel.enableVibration(false)
        // Null sound and attributes leave the channel silent.
        channel.setSound(null, null)
    }
}
