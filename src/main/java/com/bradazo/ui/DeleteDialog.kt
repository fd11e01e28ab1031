/*
 * A confirmation dialog built on BaseDialog. The cancel view only dismisses it, and a FrameLayout
 * is handed to loadNative. The confirm view calls the registered listener's delete and then
 * dismisses. If no listener was set through setOnDeleteListener, the confirm tap only dismisses.
 */
package com.bradazo.ui

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.lq.wifi.straining.R
import com.lorsabex.common.click
import com.lorsabex.common.loadNative
import com.ui.dialog.BaseDialog

class DeleteDialog(var mContext: Context) : BaseDialog(mContext) {

    private var onClickListener: OnClickListener? = null

    override fun init() {
        click(findViewById<TextView>(R.id.gonlcw_bdwhax)) { dismiss() }

        // mContext must be an Activity here, because it is cast before being passed to loadNative.
        loadNative(mContext as Activity, findViewById<FrameLayout>(R.id.oqbkwe_duag), 1)

        click(findViewById<TextView>(R.id.upzicg_ydvozr_jahiqvd)) {
            // The listener runs before dismiss, so it sees the dialog still showing.
            onClickListener?.delete()
            dismiss()
        }
    }

    fun setOnDeleteListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun delete()
    }

    override fun getContentViewId(): Int {
        return R.layout.xgabmcl_sdxyufp
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return .8f
    }
}
