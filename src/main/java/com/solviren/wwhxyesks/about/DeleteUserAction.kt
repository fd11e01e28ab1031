/*
 * Creates the revoke-privacy dialog once and keeps it on the activity for reuse across clicks.
 * Confirming it schedules the activity's exit task after a delay.
 */
package com.solviren.wwhxyesks.about

import android.widget.Toast
import com.ui.dialog.RevokePrivacyDialog

class DeleteUserAction(private val activity: PermissionSettingsActivity) : () -> Unit {
    override fun invoke() {
        if (activity.deleteUserDialog == null) {
            activity.deleteUserDialog = RevokePrivacyDialog(activity)
        }
        activity.deleteUserDialog!!.setSureListen(object : RevokePrivacyDialog.OnClickListen {
            override fun onClickSure() {
                Toast.makeText(activity, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // The 3000 ms delay matches the 3 s wait announced in the toast.
                activity.exitHandler.postDelayed(activity.exitTask, 3000)
            }
        })
        activity.deleteUserDialog!!.show()
    }
}
