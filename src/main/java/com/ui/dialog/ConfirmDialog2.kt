/*
 * Shows a two-button confirmation dialog with a native ad slot and reports the choice through the
 * optional OnClickListen. Each button calls its own callback, onClickAgree or onCancel, and then
 * dismisses, so with no listener set the dialog still closes.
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

class ConfirmDialog2(private val mContext: Context) : BaseDialog(mContext) {

    var onClickListen: OnClickListen? = null
    override fun init() {
        findViewById<TextView>(R.id.ctbdx_nefg_spsw).click {
            onClickListen?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.oatnk_qmda_uioqxzm).click {
            onClickListen?.onCancel()
            dismiss()
        }
        // Uses loadNative's default arguments; the context must be an Activity or the cast throws
        // ClassCastException.
        loadNative(mContext as Activity, findViewById<FrameLayout>(R.id.xtnlka_ofuda_uazca))
    }

    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun getContentViewId(): Int {
        return R.layout.afhx_xpqnka
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    interface OnClickListen {
        fun onClickAgree()
        fun onCancel()
    }
}
