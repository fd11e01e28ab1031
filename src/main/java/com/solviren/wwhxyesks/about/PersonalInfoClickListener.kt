/*
 * Click handler that hands a fresh PersonalInfoListAction to loadInter instead of invoking it
 * directly.
 */
package com.solviren.wwhxyesks.about

import com.lorsabex.common.loadInter
import com.toolkit.utils.ClickUtils

class PersonalInfoClickListener(private val activity: PermissionSettingsActivity) :
    ClickUtils.OnEvent {
    override fun onEventClick() {
        loadInter(activity, PersonalInfoListAction(activity))
    }
}
