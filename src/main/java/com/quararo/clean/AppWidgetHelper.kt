/*
 * Asks the launcher to pin CleanWidgetProvider's widget, with a broadcast carrying
 * ACTION_CREATE_WG_ONE as the callback for when the pin succeeds. showApWidget registers a single
 * AppWgBroadcastReceiver for that action and keeps it in createWgReceiver. It then passes a
 * pending broadcast for the same action to requestPinAppWidget.
 */
package com.quararo.clean

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

const val ACTION_CREATE_WG_ONE = "creat_wg_one"
var createWgReceiver: AppWgBroadcastReceiver? =null

private var appWidgetManager: AppWidgetManager? = null


/**
 * Returns whatever requestPinAppWidget reports, which is false when the launcher refuses to pin
 * the widget. Any exception along the way also returns false.
 */
fun showApWidget(context: Context): Boolean {
    appWidgetManager = AppWidgetManager.getInstance(context)
    try {
        //当前app的组件对象
        val componentName = ComponentName(context, CleanWidgetProvider::class.java)
        //用来过滤添加Widget成功后的intent的Receiver的Intent过滤对象
        val filter = IntentFilter()
        filter.addAction(ACTION_CREATE_WG_ONE)
        // Registered once, on the application: repeated requests add no receiver and hold no activity.
        if (createWgReceiver == null) {
            createWgReceiver = AppWgBroadcastReceiver()
            context.applicationContext.registerReceiver(createWgReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        }

        //添加成功后的回调
        val successCallback = Intent()
        successCallback.action = ACTION_CREATE_WG_ONE
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one pending broadcast
        // instead of creating a new one each time.
        val backIntent = PendingIntent.getBroadcast(context, 0, successCallback, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return appWidgetManager!!.requestPinAppWidget(componentName, null, backIntent)
    } catch (e: Exception) {
        return false
    }
}
