/*
 * When invoked, shows a short toast saying that the app is already the latest version.
 */
package com.solviren.wwhxyesks.about

import com.toolkit.utils.ToastUtils

class LatestVersionAction(private val activity: PermissionSettingsActivity) : () -> Unit {
    override fun invoke() {
        ToastUtils.showShort("已是最新版本")
    }
}
