/*
 * Non-cancellable, centred confirmation dialog with a transparent background and a native ad slot.
 * onCreate sets the content and stores the activity's display metrics. onAttachedToWindow then
 * uses those metrics to size the window. One button only dismisses; the other calls
 * listener.sure() first and then dismisses.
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
import com.lq.wifi.straining.R
import com.lorsabex.common.loadNative

class ConfirmDialog3(private val activity: Activity) :
    Dialog(activity, R.style.cgspph_hyiv) {
    var listener: OnSelectButtonListener? = null
    /**
     * Window width in pixels, or WRAP_CONTENT when widthScale is 0. It is computed on every
     * attach.
     */
    protected var width = 0
    protected var dm: DisplayMetrics? = null
    protected var widthScale = 1f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mcsmols_qvzpo_hnlrn)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window!!
        window.attributes.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // onAttachedToWindow reads dm with !!, so it relies on onCreate having stored the metrics
        // first.
        dm = activity.resources.displayMetrics
        initView()
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window!!
        // Reset to 0.9 on every attach, so any value assigned to the field earlier is overwritten.
        // For example, a 1080-pixel-wide screen gives (1080 * 0.9).toInt() = 972 px.
        widthScale = 0.9f
        width = if (widthScale == 0f) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else (dm!!.widthPixels * widthScale).toInt()
        val params = window.attributes
        params.width = width
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    private fun initView() {
        // Both buttons get their own ClickListener instance, and each onClick branches on the view
        // id.
        findViewById<View>(R.id.szisuldu_jfgf).setOnClickListener(ClickListener())
        findViewById<View>(R.id.pmehdztno_lonbll).setOnClickListener(ClickListener())
        activity.loadNative(findViewById<FrameLayout>(R.id.loefm_fcont_jrns))
    }

    private inner class ClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val id = view.id
            if (id == R.id.szisuldu_jfgf) {
                dismiss()
            } else if (id == R.id.pmehdztno_lonbll) {
                // With no listener set, the confirm button only dismisses the dialog.
                if (listener != null) {
                    listener!!.sure()
                }
                dismiss()
            }
        }
    }

    interface OnSelectButtonListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }
}
