/*
 * Checks whether the user lets this app post notifications, either app-wide or on one channel.
 */
package com.toolkit.utils

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

object NotificationUtil {
    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * False when the channel does not exist or the user has turned it off.
     */
    fun checkNotificationsChannelEnabled(context: Context, channelId: String): Boolean {
        // Channels exist only from Android 8, so earlier versions count every channel as on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        val channel = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotificationChannel(channelId)
        // Only the channel is checked here; the app-wide switch needs areNotificationsEnabled as
        // well.
        return channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE
    }
}
