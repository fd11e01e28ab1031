/*
 * Opens the personal-information collection list through WebLauncher, passing its agreement key
 * and page title.
 */
package com.solviren.wwhxyesks.about

import com.zennora.home.web.WebLauncher

class PersonalInfoListAction(private val activity: PermissionSettingsActivity) : () -> Unit {
    override fun invoke() {
        WebLauncher.showWeb(activity, "detailed_list_agreement", "收集个人信息明示清单")
    }
}
