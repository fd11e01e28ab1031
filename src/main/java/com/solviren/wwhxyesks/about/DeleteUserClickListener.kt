/*
 * Click handler that passes a new DeleteUserAction to loadInter rather than running it directly.
 */
package com.solviren.wwhxyesks.about

import com.lorsabex.common.loadInter
import com.toolkit.utils.ClickUtils

class DeleteUserClickListener(private val activity: PermissionSettingsActivity) :
    ClickUtils.OnEvent {
    override fun onEventClick() {
        loadInter(activity, DeleteUserAction(activity))
    }
}
