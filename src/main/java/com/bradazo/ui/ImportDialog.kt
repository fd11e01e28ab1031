/*
 * Dialog with a width scale of 0.8, no enter or exit animation, and a frame layout filled through
 * loadNative. It offers capture and import buttons. Each button calls the matching listener method
 * and then dismisses the dialog, and a touch outside cancels it.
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

class ImportDialog(var mContext: Context) : BaseDialog(mContext) {
    private var onClickListener: OnClickListener? = null

    override fun getContentViewId(): Int {
        return R.layout.jniw_fdovy
    }

    override fun init() {
        // mContext must be an Activity, or this cast throws.
        loadNative(mContext as Activity, findViewById<FrameLayout>(R.id.fjvr_nmamho_kzjxpgk), 1)
        setCanceledOnTouchOutside(true)
        findViewById<TextView>(R.id.mlvlxit_pobux_kgqjrpw).click {
            onClickListener?.capture()
            dismiss()
        }

        findViewById<TextView>(R.id.rvgbug_odsauez).click {
            onClickListener?.import()
            dismiss()
        }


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

/**
 * Registers the capture and import listener.
 */
fun setOnClickListener(onClickListener: OnClickListener) {
    // Only one listener is kept; a later call replaces the earlier one.
    this.onClickListener = onClickListener
}

    interface OnClickListener {
        fun capture()
        fun import()
    }
}
