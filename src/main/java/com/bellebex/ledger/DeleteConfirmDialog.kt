/*
 * Shows a delete confirmation dialog at 0.8 width scale with two text buttons: one only closes it,
 * while the other calls listener.delete() and then closes it. init also passes the activity, a
 * FrameLayout container and 1 to loadNative.
 */
package com.bellebex.ledger

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.lq.wifi.straining.R
import com.lorsabex.common.loadNative
import com.ui.dialog.BaseDialog

class DeleteConfirmDialog(private val activity: Activity) : BaseDialog(activity) {
    var listener: OnDeleteClickListener? = null
    override fun getContentViewId(): Int {
        return R.layout.wcsukij_dzzt_zehm
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun init() {
        findViewById<TextView>(R.id.oatnk_qmda_uioqxzm).setOnClickListener {
            dismiss()
        }
        // The callback runs before dismiss, while the dialog is still showing; with no listener
        // set, this button only closes the dialog.
        findViewById<TextView>(R.id.gddb_xgyjmi_rxbljpf).setOnClickListener {
            listener?.delete()
            dismiss()
        }
        loadNative(activity, findViewById<FrameLayout>(R.id.ozxi_xttmfu), 1)
    }

    fun setOnDeleteClickListener(onDeleteClickListener: OnDeleteClickListener) {
        listener = onDeleteClickListener
    }

    interface OnDeleteClickListener {
        fun delete()
    }
}
