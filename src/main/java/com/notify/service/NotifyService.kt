/*
 * A started service that makes itself a foreground service with a persistent, low-importance
 * notification. Each start command rebuilds and reposts the same notification.
 */
package com.notify.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.lorsabex.common.AppConstants
import com.lq.wifi.straining.R

/**
 * Keeps the app's notification (channel "Notifa") up as a foreground service; tapping it opens
 * the app.
 */
class NotifyService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Channels exist only from Android 8.0 onward. Creating a channel again with the same id
        // only updates its name, so repeated starts cause no trouble.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(AppConstants.appNotifa, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // Android 12 and later require a mutability flag on every PendingIntent.
        val open = PendingIntent.getActivity(
            this, 0, packageManager.getLaunchIntentForPackage(packageName), PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, AppConstants.appNotifa)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(getString(R.string.app_name))
            .setContentText("WiFi安全守护中")
            .setContentIntent(open)
            .setOngoing(true)
            .build()
        // Id 1 is reused, so a repeated start replaces the notification instead of adding one.
        // After startForegroundService, this call must come promptly or the system stops the app.
        startForeground(1, notification)
        // START_STICKY asks the system to restart the service, with a null intent, after it is
        // killed.
        return START_STICKY
    }
}
