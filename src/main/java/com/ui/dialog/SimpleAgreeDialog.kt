/*
 * Shows a single-button acknowledgement dialog at 80% width without animations. Its only bound
 * button notifies the OnClickListen set through setOnClickAgree and then dismisses. The layout's
 * FrameLayout is passed to loadNative on the Activity the dialog was built with.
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

/**
 * mContext must be an Activity, since init casts it without a check and the cast throws otherwise.
 */
class SimpleAgreeDialog(private val mContext: Context) : BaseDialog(mContext) {

    var onClickListen: OnClickListen? = null

    interface OnClickListen {
        fun onClickAgree()
    }

    override fun getContentViewId(): Int
        = R.layout.mqujj_wnrc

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

        (mContext as Activity).loadNative(findViewById<FrameLayout>(R.id.xtnlka_ofuda_uazca))
    }

    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }
}
