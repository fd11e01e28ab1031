/*
 * Home-screen widget provider whose single view opens SplashActivityJZ when tapped. It records
 * under the SpUtils key "isCreateWg" whether any instance exists. onUpdate builds the RemoteViews
 * once per provider object and pushes them to every widget of this provider. onEnabled sets the
 * flag to true when the first instance is placed, and onDisabled sets it to false when the last
 * one is removed.
 */
package com.quararo.clean

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.lq.wifi.straining.R
import com.lq.wifi.straining.ui.splash.SplashActivityJZ
import com.toolkit.utils.SpUtils

class CleanWidgetProvider : AppWidgetProvider() {

    /**
     * Cached views, built only on the first onUpdate this object receives. Later updates push the
     * same instance again.
     */
    private var remoteViews: RemoteViews? = null

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (remoteViews == null) {
            val appPackageName = context!!.packageName
            remoteViews = RemoteViews(appPackageName, R.layout.vtvgg_pzxpuuv)
            val intent = Intent(context, SplashActivityJZ::class.java)
            // Request code 0 with FLAG_UPDATE_CURRENT gives every widget instance the same pending
            // launch of SplashActivityJZ.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            remoteViews!!.setOnClickPendingIntent(R.id.ohfgbtq_ivoo_wxphwab, pendingIntent)
        }
        //获取所有的widget 进行更新
        val componentName = if (context != null) ComponentName(context, CleanWidgetProvider::class.java) else null

        // Updating by ComponentName rather than by appWidgetIds refreshes every instance of this
        // provider at once, not only the ids passed in.
        appWidgetManager!!.updateAppWidget(componentName, remoteViews)
    }

    /**
     * 桌面上创建第一个 Widget 实例时调用
     *
     * @param context context
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)

        SpUtils["isCreateWg"] = true
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)

        SpUtils["isCreateWg"] = false
    }
}
