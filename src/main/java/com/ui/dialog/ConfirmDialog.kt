/*
 * Shows a generic confirm/cancel dialog at 80% width with no enter or exit animation. init binds
 * confirm to notify the registered OnClickListen and then dismiss, binds cancel to only dismiss,
 * and hands the layout's FrameLayout to loadNative.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.lq.wifi.straining.R
import com.lorsabex.common.click
import com.lorsabex.common.loadNative

class ConfirmDialog(private val mContext: Context) : BaseDialog(mContext) {

    var onClickListen: OnClickListen? = null

    interface OnClickListen {
        fun onClickAgree()
    }

    override fun getContentViewId(): Int
        = R.layout.nsjn_czbv_xcyanh

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun init() {
        //确定
        findViewById<TextView>(R.id.ctbdx_nefg_spsw).click {
            onClickListen?.onClickAgree()
            dismiss()
        }
        //取消
        findViewById<TextView>(R.id.oatnk_qmda_uioqxzm).click { dismiss() }

        (mContext as Activity).loadNative(findViewById<FrameLayout>(R.id.xtnlka_ofuda_uazca))
    }

    /**
     * Replaces any earlier listener; with none set, confirm only closes the dialog.
     */
    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }
}
