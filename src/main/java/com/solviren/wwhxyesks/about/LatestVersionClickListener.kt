/*
 * Click handler for the settings screen's version row; it passes the activity and the toast action
 * on to loadInter.
 */
package com.solviren.wwhxyesks.about

import com.lorsabex.common.loadInter
import com.toolkit.utils.ClickUtils

class LatestVersionClickListener(private val activity: PermissionSettingsActivity) :
    ClickUtils.OnEvent {
    override fun onEventClick() {
        // LatestVersionAction goes to loadInter instead of being run directly on click.
        loadInter(activity, LatestVersionAction(activity))
    }
}
