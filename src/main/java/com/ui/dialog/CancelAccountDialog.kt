/*
 * Shows one of two account-cancellation confirmation screens in an 80%-wide dialog with no enter
 * or exit animation, chosen by step. init fills the title, the button and a red-highlighted HTML
 * message for that step, then passes the layout's FrameLayout to loadNative and wires the confirm
 * and cancel buttons. A caller registers an OnClickListen beforehand to hear when the user
 * confirms.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Html
import android.widget.FrameLayout
import android.widget.TextView
import com.lq.wifi.straining.R
import com.lorsabex.common.click
import com.lorsabex.common.loadNative

class CancelAccountDialog(mContext: Context, private var step: Int) : BaseDialog(mContext) {
    var onClickListen: OnClickListen? = null
    /**
     * Kept as a writable property so init can cast it to Activity; a context that is not an
     * Activity makes that cast throw.
     */
    var mContext: Context = mContext

    interface OnClickListen {
        fun onClickAgree()
    }

    override fun getContentViewId(): Int
        = R.layout.rmce_cvesyhn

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
        // Only step 1 gets the final '确认注销' wording; any other value, such as 0 or 2, falls to the
        // first warning texts.
        if (step == 1) {
            findViewById<TextView>(R.id.ctbdx_nefg_spsw).text = "确定"
            findViewById<TextView>(R.id.omdb_rlmgn_ppecduc).text = "确认注销"
            findViewById<TextView>(R.id.rqkfy_qhjm_idymhlc).text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(R.id.ctbdx_nefg_spsw).text = "注销"
            findViewById<TextView>(R.id.omdb_rlmgn_ppecduc).text = "注销提示"
            findViewById<TextView>(R.id.rqkfy_qhjm_idymhlc).text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }

        (mContext as Activity).loadNative(findViewById<FrameLayout>(R.id.xtnlka_ofuda_uazca))

        // Handlers are bound after the texts are set. The button calls the listener from
        // setSureListen, then dismisses.
        findViewById<TextView>(R.id.ctbdx_nefg_spsw).click {
            onClickListen?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.oatnk_qmda_uioqxzm).click { dismiss() }
    }

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }
}
