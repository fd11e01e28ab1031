/*
 * Shows a consent dialog that must be answered before the app continues. onCreate sets up a
 * borderless full-width window, and initView fills the title and intro with the app name, builds a
 * paragraph with two tappable blue links, and wires two buttons to the AgreementCallBack. Link
 * taps go through Helper, which stores a shared-preference flag and opens a web page. The back key
 * finishes the owner activity. A callback must be set before either button is tapped, because both
 * listeners dereference it with !!.
 */
package com.lq.wifi.straining.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.lq.wifi.straining.R
import com.zennora.home.web.WebLauncher
import com.toolkit.utils.SpUtils
import com.toolkit.utils.SpanTextBuilder

class AgreementDialog : Dialog {

    private var mCallBack: AgreementCallBack? = null

    fun setCallBack(callBack: AgreementCallBack?) {
        this.mCallBack = callBack
    }

    /**
     * onAgree is followed by dismiss(), but onDelay leaves the dialog open, so the receiver
     * decides what happens next.
     */
    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dewrwey_gung_nnoc)
        setCanceledOnTouchOutside(false)
        // The transparent window background lets only the layout's own drawing show; width fills
        // the screen and height wraps the content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        initView()
    }

    //绑定View
    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "欢迎使用" + context.resources.getString(R.string.app_name)
        findViewById<TextView>(R.id.tv_top_content).text =
            "根据《常见类型移动互联网应用程序必要个人信息范围规定》，${context.resources.getString(R.string.app_name)}为实用工具类APP，基本功能服务为“WiFi连接、网络测速、防蹭网”。"
        // A transparent highlight color stops the TextView from tinting a link while it is
        // pressed.
        findViewById<TextView>(R.id.ydvwxen_fwsu_pbjajno)!!.highlightColor = Color.TRANSPARENT
        SpanTextBuilder.with(findViewById(R.id.ydvwxen_fwsu_pbjajno))
            .append("在您使用我们产品前，请仔细阅读")
            .append("《隐私政策》").setForegroundColor(Color.parseColor("#298EE7")).setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.showPrivacy(this@AgreementDialog.context)
                }

                // Sets the link color and underline at draw time, on top of the foreground color
                // already set for the same text.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#298EE7")
                    ds.isUnderlineText = true
                }
            }).append("和").append("《用户服务协议》").setForegroundColor(Color.parseColor("#298EE7")).setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.showAgreement(this@AgreementDialog.context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#298EE7")
                    ds.isUnderlineText = true
                }
            }).append("全部条款。您同意隐私政策仅代表您已了解应用提供的功能。无须个人信息，即可使用基本功能服务。")
            .create()
        findViewById<TextView>(R.id.oatnk_qmda_uioqxzm).setOnClickListener {
            mCallBack!!.onDelay()
        }
        findViewById<LottieAnimationView>(R.id.snbqsmx_leharzx_vfrkwbk).setOnClickListener {
            mCallBack!!.onAgree()
            dismiss()
        }
    }

    object Helper {
        fun showAgreement(context: Context) {
            // Both helpers write the same key before opening the page, so the flag records that
            // some link was tapped, not which one.
            SpUtils.set("agreementDialogIsClick",true)
            WebLauncher.showWeb(context,"user_agreement","用户协议",1);
        }

        fun showPrivacy(context: Context) {
            SpUtils.set("agreementDialogIsClick",true)
            WebLauncher.showWeb(context,"privacy_agreement","隐私协议",1);
        }

    }


    companion object {
        /**
         * A null activity leaves dlg null, so nothing is shown and the callback is not kept.
         */
        fun showAgreementDialog(activity: Activity?, callBack: AgreementCallBack?) {
            val dlg = activity?.let { AgreementDialog(it) }
            if (dlg != null) {
                dlg.setCallBack(callBack)
                // The owner activity is what onKeyDown finishes when back is pressed.
                dlg.ownerActivity = activity!!
                dlg.show()
            }
        }
    }


    /**
     * Returns true for every key, so no key reaches the default dialog handling and back never
     * just closes the dialog. Back finishes the owner activity instead, if one is set.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

}
