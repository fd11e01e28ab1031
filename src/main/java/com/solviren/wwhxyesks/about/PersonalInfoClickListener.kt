package com.solviren.wwhxyesks.about

import com.ads.common.loadInter
import com.base.utils.ClickUtils

class PersonalInfoClickListener(private val activity: PermissionSettingsActivity) :
    ClickUtils.OnEvent {
    override fun onEventClick() {
        // The personal-info list goes through loadInter, not straight from the click.
        loadInter(activity, PersonalInfoListAction(activity))
    }
}
