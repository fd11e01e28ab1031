/*
 * The base for the app's dialogs. Subclasses supply the layout, setup, a width share of the screen
 * and optional enter and exit animators, and the base applies them at the matching lifecycle
 * points.
 */
package com.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.lq.wifi.straining.R

/**
 * A dialog with the layout getContentViewId(), set up by init() once the views exist, as wide as
 * setWidthScale() of the screen. An enter animator starts when it shows; an exit animator runs
 * before it closes.
 */
abstract class BaseDialog(context: Context) : Dialog(context, R.style.cgspph_hyiv) {
    val mcontext: Context = context

    abstract fun getContentViewId(): Int

    abstract fun init()

    abstract fun setEnterAnim(): AnimatorSet?

    abstract fun setExitAnim(): AnimatorSet?

    abstract fun setWidthScale(): Float

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        init()
    }

    override fun onStart() {
        super.onStart()
        // The width is reapplied on every show; a 1080 px screen at 0.8 gives 864 px, and the
        // height wraps the content.
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // setEnterAnim() is asked again on each show, so the enter animation replays every time.
        setEnterAnim()?.start()
    }

    override fun dismiss() {
        val exit = setExitAnim()
        if (exit == null) {
            super.dismiss()
        } else {
            // The dialog stays up until the exit animator ends. Inside the anonymous listener,
            // super would mean the listener's own superclass, hence superDismiss.
            exit.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    superDismiss()
                }
            })
            exit.start()
        }
    }

    private fun superDismiss() = super.dismiss()
}
