/*
 * Presents an exit confirmation dialog at 80% width without animations. init passes a FrameLayout
 * and the value 1 to loadNative. The image button closes the dialog, and the text button calls
 * sure on the stored OnSelectQuitListener before closing.
 */
package com.ui.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lq.wifi.straining.R
import com.lorsabex.common.loadNative

class QuitDialog(context: Context) : BaseDialog(context) {
    private var listener: OnSelectQuitListener? = null
    override fun getContentViewId(): Int = R.layout.vdcjt_kyddde_xtfy
    var tcontext: Context? = context

    override fun init() {
        (tcontext as Activity).loadNative(findViewById<FrameLayout>(R.id.shaz_lkrxai), 1)

        findViewById<ImageView>(R.id.mzalqo_ejkkpol_kzhsbr).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.wkomfg_huluz).setOnClickListener {
            listener?.sure()
            dismiss()
        }
    }

    interface OnSelectQuitListener {
        fun sure()
    }

    fun getListener(): OnSelectQuitListener? {
        return listener
    }

    /**
     * setListener and setOnSelectButtonListener write the same field, so whichever is called last
     * decides who gets sure; passing null leaves the confirm button only dismissing.
     */
    fun setListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }
    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }
}
