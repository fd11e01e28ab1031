/*
 * Click handler that hands a fresh ThirdPartySdkListAction to loadInter instead of invoking it
 * directly.
 */
package com.solviren.wwhxyesks.about

import com.lorsabex.common.loadInter
import com.toolkit.utils.ClickUtils

class ThirdPartySdkClickListener(private val activity: PermissionSettingsActivity) :
    ClickUtils.OnEvent {
    override fun onEventClick() {
        loadInter(activity, ThirdPartySdkListAction(activity))
    }
}
