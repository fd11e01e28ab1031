/*
 * Handles a click by calling loadInter, whose callback sets password_type to 3 and calls
 * refreshUI.
 */
package com.sellemex.result

import com.lorsabex.common.loadInter
import com.toolkit.utils.ClickUtils

class InterAdTypeThreeListener(private val activity: PasswordEditActivity) : ClickUtils.OnEvent {
    override fun onEventClick() {
        loadInter(activity) {
            activity.password_type = 3
            activity.refreshUI()
        }
    }
}
