/*
 * Shows a closable dialog holding a native ad slot, but only while both BasisTask.isTotalWOnoff()
 * and BasisTask.isInsideLOnoff() are true; otherwise init dismisses it at once. Every dismissal,
 * whether from the close image or from that check, first calls the registered DismissListener.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView

import com.androidx.basis.BasisTask
import com.lq.wifi.straining.R
import com.lorsabex.common.loadNative

class AdDialog(mcontext: Context) : BaseDialog(mcontext) {

    private var mListener:DismissListener? = null

    override fun init() {
        findViewById<ImageView>(R.id.mzalqo_ejkkpol_kzhsbr).setOnClickListener {
            dismiss()
        }
        // Both switches must be true to load the ad; loadNative needs an Activity, so a
        // non-Activity context makes the cast throw ClassCastException.
        if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()){
            // mcontext here is the base dialog's property
            loadNative(mcontext as Activity, findViewById<FrameLayout>(R.id.shaz_lkrxai),1)
        } else {
            dismiss()
        }

    }

    fun setDismissListener(listener:DismissListener){
        mListener = listener
    }

    override fun dismiss() {
        mListener?.onDismiss()
        super.dismiss()
    }

    override fun getContentViewId(): Int {
        return R.layout.mcftz_jnpb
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
    interface DismissListener{
        fun onDismiss()
    }


}
