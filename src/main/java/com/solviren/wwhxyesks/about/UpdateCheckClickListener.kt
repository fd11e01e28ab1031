package com.solviren.wwhxyesks.about

import com.ads.common.loadInter
import com.base.utils.ClickUtils

class UpdateCheckClickListener(private val activity: PermissionSettingsActivity) :
    ClickUtils.OnEvent {
    override fun onEventClick() {
        // The update check is passed to loadInter rather than invoked here.
        loadInter(activity, UpdateCheckAction(activity))
    }
}
