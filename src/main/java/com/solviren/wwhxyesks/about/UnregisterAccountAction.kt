/*
 * First step of account cancellation. It creates one cancel-account dialog on the activity and
 * reuses it across calls, and agreeing moves on to the activity's second confirmation step.
 */
package com.solviren.wwhxyesks.about

import com.ui.dialog.CancelAccountDialog

class UnregisterAccountAction(private val activity: PermissionSettingsActivity) : () -> Unit {
    override fun invoke() {
        if (activity.unRegistAccountDialog == null) {
            activity.unRegistAccountDialog = CancelAccountDialog(activity, 0)
        }
        activity.unRegistAccountDialog!!.setSureListen(object : CancelAccountDialog.OnClickListen {
            override fun onClickAgree() {
                activity.showUnRegistAccoutTwo()
            }
        })
        activity.unRegistAccountDialog!!.show()
    }
}
