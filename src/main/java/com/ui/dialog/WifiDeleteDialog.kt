/*
 * Asks whether to delete the named Wi-Fi network. onCreate sets the layout, blocks back and
 * outside-tap cancel and caches display metrics, then initView fills the title and wires both
 * buttons; onAttachedToWindow later sizes the window to 80% of screen width. The confirm button
 * calls listener.sure() before dismissing, and the other button only dismisses.
 */
package com.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ui.widget.PasswordEditText
import com.lq.wifi.straining.R
import com.lorsabex.common.loadNative

class WifiDeleteDialog(private val activity: Activity, private val wifiName:String): Dialog(activity, R.style.cgspph_hyiv) {
    var listener: OnSelectButtonListener? = null
    private var tvName: TextView? = null
    private var etPwd: PasswordEditText? = null
    private var ivEye: ImageView? = null
    private var isShowPwd = false
    protected var dm: DisplayMetrics? = null
    protected var widthScale = 1.0f
    protected var width = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.crexre_zxhwe_fbhtnwx)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window!!.attributes.gravity =
            Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // onAttachedToWindow reads dm with !!, so it must be set here before the window attaches.
        dm = activity.resources.displayMetrics

        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window
        // Fixed at 0.8, so the WRAP_CONTENT branch is not taken: a 1080 px wide screen gives a
        // window width of 864 px.
        widthScale = 0.8f
        width = if (widthScale === 0.0f) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            (dm!!.widthPixels * widthScale).toInt()
        }
        val layoutParams = window!!.attributes
        layoutParams.width = width
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back is what applies the new width and height to the window.
        window.attributes = layoutParams
    }

    private fun initView() {
        tvName = findViewById<TextView>(R.id.rhon_nofvjl)

        findViewById<View>(R.id.ytlxk_gxlcao_cwieb).setOnClickListener(ClickListener())
        findViewById<View>(R.id.fguzv_znaxpp_rbcneg).setOnClickListener(ClickListener())

        // The name sits inside full-width quotes in the question text.
        tvName!!.text = "是否删除“"+wifiName+"”？"
        activity.loadNative(findViewById<FrameLayout>(R.id.loefm_fcont_jrns))
    }

    private inner class ClickListener:View.OnClickListener{
        override fun onClick(v: View) {
            when (v.id) {
                R.id.ytlxk_gxlcao_cwieb -> dismiss()
                R.id.fguzv_znaxpp_rbcneg -> {
                    // With no listener set, the tap only closes the dialog.
                    if (listener != null) listener!!.sure()
                    dismiss()
                }
            }
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    interface OnSelectButtonListener {
        fun sure()
    }
}
