/*
 * Shows a full-width, non-cancelable progress sheet at the bottom of the screen that runs for
 * about four seconds, then notifies a listener and closes itself. onCreate sets up the window and
 * calls initView, which picks the animation and label by type. initView then starts the CountView
 * counting from 0 to 100 over 4000 ms and starts a one-second RxJava interval. The subscription is
 * kept in mdDisposable so that it can be disposed on detach.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ui.widget.CountView
import com.lq.wifi.straining.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ScanProgressDialog(private val mContext: Context, private val type:Int = 1) : BaseDialog(mContext) {
    var listener: OnSelectButtonListener? = null
    private var mdDisposable :Disposable? = null

    override fun getContentViewId(): Int
        = R.layout.rsjy_xvwidnf

    override fun init() {
    }

    interface OnSelectButtonListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 1f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touch-outside and the back key are both blocked, so the timer's completion is the only
        // way this dialog closes itself.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window!!
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        //设置窗口的宽度,设置为MATCH_PARENT自适应屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        initView()
    }

    private fun initView() {
        // Types other than 1 and 2 make neither animation visible and leave the label as the
        // layout has it.
        if (type == 1) {
            findViewById<LottieAnimationView>(R.id.loelkh_ngjd_ukzol).visibility = View.VISIBLE
            findViewById<TextView>(R.id.olbhe_enfodco_opnd).text = "防蹭网设备扫描中…"
        }else if (type == 2) {
            findViewById<LottieAnimationView>(R.id.odetahz_kqzjp_gmbzik).visibility = View.VISIBLE
            findViewById<TextView>(R.id.olbhe_enfodco_opnd).text = "WiFi优化中…"
        }

        findViewById<CountView>(R.id.pdjw_kdpek_lpzkmol).apply {
            setDuration(4000)
            setNumberString("0","100")

        }
        startTest()
    }

    //计时4秒后回调并关闭弹窗
    private fun startTest() {
        // intervalRange(0, 4, 1, 1) emits 0, 1, 2 and 3 at 1 s, 2 s, 3 s and 4 s, then completes
        // after the fourth, in step with the 4000 ms count; observeOn runs sure and dismiss on the
        // main thread.
        mdDisposable = Flowable.intervalRange(0, 4, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {

                }
                .doOnComplete {
                    listener?.sure()
                    dismiss()
                }
                .subscribe()
    }

    // The dialog's window goes when it is dismissed or its screen is destroyed; the timer goes with it.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mdDisposable?.dispose()
    }
}
