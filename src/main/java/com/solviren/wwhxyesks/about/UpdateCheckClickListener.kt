/*
 * Click handler that passes a new UpdateCheckAction to loadInter rather than running it directly.
 */
package com.solviren.wwhxyesks.about

import com.lorsabex.common.loadInter
import com.toolkit.utils.ClickUtils

class UpdateCheckClickListener(private val activity: PermissionSettingsActivity) :
    ClickUtils.OnEvent {
    override fun onEventClick() {
        loadInter(activity, UpdateCheckAction(activity))
    }
}
