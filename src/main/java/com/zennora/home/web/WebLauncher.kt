/*
 * Opens WebActivity with url and title extras, the url either given directly or read from SpUtils.
 */
package com.zennora.home.web

import android.content.Context
import android.content.Intent
import com.toolkit.utils.SpUtils

object WebLauncher {
    /**
     * Opens the page whose URL is stored in SpUtils under key (the splash stores the agreement
     * URLs there). Every type opens the same screen.
     */
    fun showWeb(context: Context, key: String, title: String, type: Int = 0) {
        // A key with no stored value passes an empty url to WebActivity.
        showUrl(context, SpUtils.getString(key) ?: "", title)
    }

    fun showUrl(context: Context, url: String, title: String) {
        context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url).putExtra("title", title))
    }

    interface WebLoadCallBack
}
