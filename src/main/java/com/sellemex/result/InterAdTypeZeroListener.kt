/*
 * Handles a click by calling loadInter, whose callback sets password_type to 0 and calls
 * refreshUI.
 */
package com.sellemex.result

import com.lorsabex.common.loadInter
import com.toolkit.utils.ClickUtils

class InterAdTypeZeroListener(private val activity: PasswordEditActivity) : ClickUtils.OnEvent {
    override fun onEventClick() {
        loadInter(activity) {
            activity.password_type = 0
            activity.refreshUI()
        }
    }
}
