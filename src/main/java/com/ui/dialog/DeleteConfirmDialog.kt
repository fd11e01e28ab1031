/*
 * Asks the user to confirm deleting the files they selected, in an 80%-wide dialog without
 * animations. size supplies the count shown in the message. Confirm notifies the OnClickListen
 * registered through setOnClickAgree and then dismisses, while cancel only dismisses.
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

class DeleteConfirmDialog(private val mContext: Context, var size: Int = 0) : BaseDialog(mContext) {
    var onClickListen: OnClickListen? = null

    interface OnClickListen {
        fun onClickAgree()
    }

    override fun getContentViewId(): Int
        = R.layout.kyik_ddeyewh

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

        // The count is read when init runs, so size must be set before then; size 3 yields
        // '您勾选了3个文件，是否确认删除？', and the default 0 shows zero files.
        findViewById<TextView>(R.id.rqkfy_qhjm_idymhlc).text = "您勾选了${size}个文件，是否确认删除？"
    }

    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }
}
