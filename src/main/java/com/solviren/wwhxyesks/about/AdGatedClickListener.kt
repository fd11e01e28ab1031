package com.solviren.wwhxyesks.about

import com.lorsabex.common.loadInter
import com.toolkit.utils.ClickUtils

class AdGatedClickListener(private val activity: PermissionSettingsActivity) :
    ClickUtils.OnEvent {
    override fun onEventClick() {
        // AdGatedAction goes to loadInter instead of being run directly on click.
        loadInter(activity, AdGatedAction(activity))
    }
}
