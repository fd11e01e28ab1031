/*
 * Shows an agree dialog with a caller-supplied icon and a native ad slot. Only the agree button
 * reports back, calling onClickAgree before dismissing, while the cancel button just dismisses
 * with no callback.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.lq.wifi.straining.R
import com.lorsabex.common.click
import com.lorsabex.common.loadNative

class IconAgreeDialog(private val mContext: Context, val icon: Drawable?) : BaseDialog(mContext) {

    var onClickListen: OnClickListen? = null
    override fun init() {
        // Unlike ConfirmDialog2, this passes 1 as the third loadNative argument; a non-Activity
        // context makes the cast throw.
        loadNative(mContext as Activity, findViewById<FrameLayout>(R.id.xtnlka_ofuda_uazca), 1)
        findViewById<TextView>(R.id.ctbdx_nefg_spsw).click {
            onClickListen?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.oatnk_qmda_uioqxzm).click {
            dismiss()
        }
        // A null icon leaves the image view empty.
        findViewById<AppCompatImageView>(R.id.bfrwxza_caodm).setImageDrawable(icon)
    }

    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun getContentViewId(): Int {
        return R.layout.qiaz_adqarno_ulwhy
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
    }
}
