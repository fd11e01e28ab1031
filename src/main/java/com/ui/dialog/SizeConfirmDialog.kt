/*
 * Confirmation dialog built on BaseDialog that shows a size string given by the caller, loads a
 * native ad, and reports the user's choice through OnClickListen. BaseDialog drives it through the
 * overridden hooks: the layout id, a 0.8 width scale and no enter or exit animation. init wires up
 * the views.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.lq.wifi.straining.R
import com.lorsabex.common.click
import com.lorsabex.common.loadNative
import kotlinx.android.synthetic.main.sdyoqim_dcwb_bkhlbiu.*

class SizeConfirmDialog(private val mContext: Context, private val size: String) :
    BaseDialog(mContext) {
    var onClickListen: OnClickListen? = null
    override fun getContentViewId(): Int {
        return R.layout.sdyoqim_dcwb_bkhlbiu
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun init() {
        (mContext as Activity).loadNative(xtnlka_ofuda_uazca)
        findViewById<TextView>(R.id.ceqvqyr_visodm_hgsxvp).text = size
        // Agree calls onClickAgree and then dismisses. Without a listener it only dismisses.
        findViewById<TextView>(R.id.ctbdx_nefg_spsw).click {
            if (onClickListen != null) {
                onClickListen!!.onClickAgree()
            }
            dismiss()
        }

        // Cancel follows the same order: onCancel is called, if a listener is set, before the
        // dialog is dismissed.
        findViewById<TextView>(R.id.oatnk_qmda_uioqxzm).click {
            if (onClickListen != null) {
                onClickListen!!.onCancel()
            }
            dismiss()
        }
    }

    interface OnClickListen {
        fun onClickAgree()
        fun onCancel()
    }

    // Sets the same public onClickListen property, but takes only a non-null listener.
    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }
}
