/*
 * Runs a timed progress screen. A 4-second ValueAnimator moves jwykxc_eaqncs_epjfd from 0 to 100,
 * while an RxJava interval counts four one-second ticks. When the ticks complete, toFinish calls
 * loadInter, whose callback opens ScanIntroActivity and closes this screen. The animation and the
 * countdown both last about four seconds but run independently, and the screen moves on when the
 * countdown ends, not when the animation does. The animator and the Disposable are kept in fields
 * so onDestroy can stop both if the screen closes early.
 */
package com.sellemex.result

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import com.lq.wifi.straining.R
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.dwcjv_sezeo_yelewf.*
import org.jetbrains.anko.startActivity
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class ScanProgressActivity : BaseActivity2() {

    override fun setLayoutId(): Int {
        return R.layout.dwcjv_sezeo_yelewf
    }

    private var animator: ValueAnimator? = null
    private var isStartLoadGG = false;
    private var speedup = 0
    private var mdDisposable: Disposable? = null

    override fun initView(savedInstanceState: Bundle?) {
        SpUtils["isFirst"] = true
        SpUtils["isFirst1"] = true

        StatusBarHelper.setPaddingSmart(this,tczk_ncfgtl)
        StatusBarHelper.darkMode(this, false)

        ClickUtils.doubleClick(tczk_ncfgtl, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })

        speedup = Random.nextInt(9) + 3

        // Given the same 4000 ms duration and 0–100 range as the progress animator, so the two
        // readouts advance over the same span.
        wayyixm_bxpxzw.setDuration(4000)
        wayyixm_bxpxzw.setNumberString("0", "100")

        start()
        startTest()
    }

    /**
     * 加载进度
     */
    private fun start() {
        // Animates BigDecimal values through the custom evaluator below, with the interpolator
        // easing the start and the end.
        val animator =
            ValueAnimator.ofObject(BigDecimalEvaluator(), BigDecimal(0), BigDecimal(100))
        this.animator = animator
        animator.duration = 4000
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { valueAnimator ->
            val animatedValue = valueAnimator.animatedValue as BigDecimal
            // Rounds half-up to a whole number, e.g. 37.5 becomes 38; the toString().toInt() round
            // trip leaves that integer unchanged.
            jwykxc_eaqncs_epjfd.progress = animatedValue.setScale(0, BigDecimal.ROUND_HALF_UP).toInt().toString().toInt()
        }
        animator.start()
    }
    /**
     * 倒计时
     */
    private fun startTest() {
        // intervalRange(0, 4, 1, 1, SECONDS) emits 0 to 3 at seconds 1, 2, 3 and 4, then
        // completes, so toFinish runs on the main thread about four seconds after start.
        mdDisposable = Flowable.intervalRange(
            0,
            4,
            1,
            1,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { t ->
            }.doOnComplete {
                toFinish()
            }.subscribe()
    }

    private class BigDecimalEvaluator : TypeEvaluator<BigDecimal> {
        override fun evaluate(
            fraction: Float,
            startValue: BigDecimal?,
            endValue: BigDecimal?
        ): BigDecimal {
            val startBigDecimal = startValue as BigDecimal
            val endBigDecimal = endValue as BigDecimal
            // Linear interpolation, start + (end − start) × fraction: with the range 0 to 100 and
            // an eased fraction of 0.25, the result is 25.
            return endBigDecimal.subtract(startBigDecimal).multiply(BigDecimal(fraction.toDouble()))
                .add(startBigDecimal)
        }
    }

    private fun toFinish() {
        // Navigation waits for loadInter's callback, so ScanIntroActivity opens only when that
        // callback runs.
        loadInter(this,{
            startActivity<ScanIntroActivity>()
            isStartLoadGG = false
            finish()
        })
    }

    override fun initData() {
        loadNative(this,xtnlka_ofuda_uazca)
    }

    /**
     * Cancelling the animator and disposing the countdown stops later progress updates and keeps
     * toFinish from firing after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        animator?.cancel()
        mdDisposable?.dispose()
    }

}
