/*
 * Shows a four-second progress screen that counts from 0 to 100 and then moves on to
 * DeviceCountActivity. initView sets two stored flags, wires the top view to close the screen and
 * starts two things in parallel: a BigDecimal-valued animator that drives the progress bar, and a
 * four-tick RxJava timer. The timer alone decides when the screen ends: on completion toFinish
 * passes a callback to loadInter, and that callback opens the next screen. Both the animator and
 * the subscription are kept in fields so onDestroy can stop them.
 */
package com.sellemex.result

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.zcdrw_ilxyx.*
import org.jetbrains.anko.startActivity
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class AnimatedLoadingActivity : BaseActivity2() {

    override fun setLayoutId(): Int {
        return R.layout.zcdrw_ilxyx
    }

    override fun initData() {
        loadNative(this, xtnlka_ofuda_uazca)
    }

    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.set("isFirst",true)
        SpUtils.set("isFirst1",true)
        StatusBarHelper.setPaddingSmart(this, tczk_ncfgtl)
        StatusBarHelper.darkMode(this, false)
        ClickUtils.doubleClick(tczk_ncfgtl, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        speedup = Random.nextInt(9) + 3
        wayyixm_bxpxzw.setDuration(4000)
        wayyixm_bxpxzw.setNumberString("0", "100")
        start()
        startTest()
    }

    private var animator: ValueAnimator? = null
    private var isStartLoadGG = false
    private var speedup = 0
    private var mdDisposable: Disposable? = null

    /**
     * 4秒加载时间 动态进度加载
     */
    private fun start() {
        // BigDecimalEvaluator supplies the in-between values, and the interpolator eases them. The
        // animator only moves the bar; leaving the screen is left to the timer.
        animator = ValueAnimator.ofObject(BigDecimalEvaluator(), BigDecimal(0), BigDecimal(100))
        animator?.duration = 4000
        animator?.interpolator = AccelerateDecelerateInterpolator()
        animator?.addUpdateListener {
            // The value is rounded half-up to a whole percent. For example, 42.6 becomes 43 and
            // 42.4 becomes 42.
            val pro =(it.animatedValue as BigDecimal).setScale(0, BigDecimal.ROUND_HALF_UP).toInt().toString()
            jwykxc_eaqncs_epjfd.progress =pro.toInt()
        }
        animator?.start()
    }


    /**
     * 加载间隔
     */
    private fun startTest() {
        // Emits the values 0 to 3, the first after one second and then one each second. It
        // completes about four seconds after subscribing, which lines up with the animator's 4000
        // ms. It is observed on the main thread, so toFinish touches the UI safely.
        mdDisposable =
            io.reactivex.Flowable.intervalRange(0, 4, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                }
                .doOnComplete {
                    toFinish()
                }.subscribe()
    }


    private fun toFinish() {
        // The next screen opens only when loadInter invokes this callback, not when toFinish
        // returns.
        loadInter(this) {
            startActivity<DeviceCountActivity>()
            isStartLoadGG = false
            finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the animator and disposing the timer stop progress updates and the completion
        // callback from running after the activity is gone.
        animator?.cancel()
        mdDisposable?.dispose()
    }


    /**
     * Interpolates linearly as start + (end − start) × fraction. With 0 and 100, a fraction of
     * 0.25 gives 25. A null end value fails at the !! assertion.
     */
    private class BigDecimalEvaluator : TypeEvaluator<Any> {
        override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): BigDecimal? {
            val start: BigDecimal? = startValue as BigDecimal?
            val end: BigDecimal? = endValue as BigDecimal?
            val result: BigDecimal = end!!.subtract(start)
            return result.multiply(BigDecimal(fraction.toDouble())).add(start)
        }
    }
}
