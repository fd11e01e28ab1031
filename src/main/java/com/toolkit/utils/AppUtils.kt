/*
 * Reads this app's version name from its own package info, or "" when the manifest sets none.
 */
package com.toolkit.utils

import com.app.application.AppContext

object AppUtils {
    fun getAppVersionName(): String {
        val context = AppContext.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
