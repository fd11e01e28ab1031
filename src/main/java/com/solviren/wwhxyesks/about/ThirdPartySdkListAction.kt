/*
 * Opens the third-party SDK list through WebLauncher, passing its agreement key and page title.
 */
package com.solviren.wwhxyesks.about

import com.zennora.home.web.WebLauncher

class ThirdPartySdkListAction(private val activity: PermissionSettingsActivity) : () -> Unit {
    override fun invoke() {
        WebLauncher.showWeb(activity, "sdk_list_agreement", "第三方SDK列表")
    }
}
