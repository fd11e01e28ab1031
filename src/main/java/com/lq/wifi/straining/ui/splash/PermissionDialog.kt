/*
 * Shows a full-screen dimmed explanation of one permission, chosen by code: "0" for device
 * identity and "1" for storage. show() only displays the dialog while the flag for that code is
 * unset, and dismiss() sets that flag, so a dismissed instance never shows again. The text is
 * filled after super.show(), once onCreate has set the layout. Any other code, including null,
 * shows nothing.
 */
package com.lq.wifi.straining.ui.splash

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView

import com.lq.wifi.straining.R

class PermissionDialog(context: Context, code: String?) :Dialog(context) {
    /**
     * init overwrites the "0" default with the constructor argument, including null.
     */
    private var code: String? = "0"
    /**
     * Each flag guards one code. Code does not change after init, so an instance only ever uses
     * one of them.
     */
    private  var isDismiss = false
    private  var isDismiss1 = false

    init {
        this.code = code
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vlcvj_ajnjbz_adtm)
        // A half-transparent black background over the whole screen dims the activity behind.
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun initView() {
        when (code) {
            "0" -> {
                findViewById<TextView>(R.id.yuweb_vbnbrm).text = "设备权限"
                findViewById<TextView>(R.id.oidaqu_ejxvs).text = "用于识别设备，进行设备安全保障等功能"

            }
            "1" -> {
                findViewById<TextView>(R.id.yuweb_vbnbrm).text = "存储权限"
                findViewById<TextView>(R.id.oidaqu_ejxvs).text = "用于缓存图片，存储相关必要信息"

            }
        }
    }



    /**
     * Consumes every key. Back finishes the owner activity instead of closing the dialog, and does
     * nothing when no owner is set.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }


    override fun show() {
        Log.e("Permissdialog","show:${System.currentTimeMillis()} code = $code")
        when (code) {
            "0" -> {
                if(!isDismiss) {
                    super.show()
                    initView()
                }

            }
            "1" -> {
                if(!isDismiss1) {
                    super.show()
                    initView()
                }

            }
        }

    }

    override fun dismiss() {
        Log.e("Permissdialog","dismiss:${System.currentTimeMillis()} code = $code")
        when (code) {
            "0" -> {
                // The flag is set before super.dismiss(), so any later show() call on this
                // instance is skipped.
                isDismiss =true

            }
            "1" -> {
                isDismiss1 = true
            }
        }
        super.dismiss()
    }



}
