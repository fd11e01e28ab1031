/*
 * Handles the save click by calling loadFull with a callback that runs the activity's saveData.
 */
package com.sellemex.result

import com.lorsabex.common.loadFull
import com.toolkit.utils.ClickUtils

class FullAdClickListener(private val activity: PasswordEditActivity) : ClickUtils.OnEvent {
    override fun onEventClick() {
        loadFull(activity) {
            activity.saveData()
        }
    }
}
