/*
 * Shows a permission explanation dialog with agree and cancel buttons and a native ad slot. The
 * type value picks the explanation text in init, and only the agree button reports back through
 * OnClickListen before dismissing.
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

class PermissionDialog(private val mContext: Context, var type:Int = 0) : BaseDialog(mContext) {

    var onClickListen: OnClickListen? = null
    override fun init() {
        findViewById<TextView>(R.id.ctbdx_nefg_spsw).click {
            onClickListen?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.oatnk_qmda_uioqxzm).click {
            dismiss()
        }
        // Type 1 sets a camera-permission message, 2 a storage one and 3 a location one. Any other
        // value, including the default 0, keeps the layout's own text, and the ?. calls skip the
        // update when the view is missing.
        if (type == 1){
            findViewById<TextView>(R.id.rqkfy_qhjm_idymhlc)?.text = "需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"
        } else if (type == 2) {
            findViewById<TextView>(R.id.rqkfy_qhjm_idymhlc)?.text = "需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限"
        } else if (type == 3) {
            findViewById<TextView>(R.id.rqkfy_qhjm_idymhlc)?.text = "需要访问您的“定位权限”，基于您的位置信息提供附近WiFi信息，请开启权限"
        }
        // Loaded after the text is chosen, with loadNative's defaults; a non-Activity context
        // makes the cast throw.
        loadNative(mContext as Activity, findViewById<FrameLayout>(R.id.xtnlka_ofuda_uazca))

    }

    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun getContentViewId(): Int {
        return R.layout.qmjvm_grmj_zwbeoi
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
