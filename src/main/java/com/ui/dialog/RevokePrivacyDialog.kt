/*
 * Asks the user to confirm revoking privacy consent. The confirm button calls onClickListen and
 * then dismisses, while cancel only dismisses; the warning text is built at init with the app name
 * inserted three times.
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
import com.toolkit.utils.SpanTextBuilder

class RevokePrivacyDialog(var mContext: Context) : BaseDialog(mContext) {
    var onClickListen: OnClickListen? = null

    override fun init() {
        findViewById<TextView>(R.id.ctbdx_nefg_spsw).click{
            onClickListen?.onClickSure()
            dismiss()
        }
        findViewById<TextView>(R.id.oatnk_qmda_uioqxzm).click{
            dismiss()
        }
        (mContext as Activity).loadNative(findViewById<FrameLayout>(R.id.xtnlka_ofuda_uazca))

        // The message is appended piece by piece, with the app_name resource between literal
        // parts; create() finishes the build on the TextView.
        SpanTextBuilder.with(findViewById(R.id.rqkfy_qhjm_idymhlc))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(R.string.app_name))
            .append("的服务。确定撤销?").create()
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    /**
     * Must be set before the confirm tap, since onClickListen is called through ?. and a null
     * listener means the dialog just closes.
     */
    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun getContentViewId(): Int {
        return R.layout.farprji_slgoq
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    interface OnClickListen {
        fun onClickSure()
    }
}
