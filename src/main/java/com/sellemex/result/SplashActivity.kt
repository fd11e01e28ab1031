package com.sellemex.result

import android.os.Bundle
import android.view.View

import com.lq.wifi.straining.R
import com.lorsabex.common.loadNative
import com.solviren.wwhxyesks.base.BaseActivity2
import com.lorvono.speedup.ui.ResultActivity
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.ClickUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.cnhrgvy_jijxszr.*
import org.jetbrains.anko.startActivity

/**
 * Runs a staged test screen: a tap starts an animation and a timed sequence that reveals finished
 * steps one by one, then records the finish time and opens ResultActivity.
 */
class SplashActivity : BaseActivity2() {
    /**
     * Holds the running timer subscription so onPause can stop it; it stays null until startTest
     * runs.
     */
    private var mdDisposable: Disposable? = null
   override fun initData() {
     }
   override fun setLayoutId(): Int {
        return R.layout.cnhrgvy_jijxszr
    }
   override fun initView(savedInstanceState: Bundle?) {
        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst2", true)
        StatusBarHelper.setPaddingSmart(this, tczk_ncfgtl)
        StatusBarHelper.darkMode(this, false)
        // A double click on the top bar view closes the screen.
        ClickUtils.doubleClick(tczk_ncfgtl, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        ClickUtils.doubleClick(pqezi_kzrn, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                startTest()
                // Hiding the start view after the first tap stops a second tap from starting
                // another timer and replacing mdDisposable.
                pqezi_kzrn.visibility = View.GONE
            }
        })
         loadNative(xtnlka_ofuda_uazca)
    }
    private fun startTest() {
        // Sets the starting state: all four done markers are hidden and all four in-progress
        // markers are shown.
        lwxcza_aldocwc.playAnimation()
        kheft_gnnlmkb.visibility = View.GONE
        ectrad_ddnk.visibility = View.GONE
        wbqbm_jdwn_mfccdm.visibility = View.GONE
        ufnlrd_vcas.visibility = View.GONE
        flxaltk_opdmf_humxy.visibility = View.VISIBLE
        ladopo_qpbwroh_xgrmv.visibility = View.VISIBLE
        ztaksjf_knxjn.visibility = View.VISIBLE
        qago_fmjzb_xquyoz.visibility = View.VISIBLE
        // Ticks every 800 ms; at ticks 2, 4 and 6 one step is shown as done, the last step on completion
        mdDisposable = Flowable.intervalRange(0, 9, 800, 800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Values 0 to 8 arrive, and any other value leaves the views unchanged, so only
                // ticks 2, 4 and 6 each swap one in-progress marker for a done marker.
                when (it) {
                    2L -> {
                        kheft_gnnlmkb.visibility = View.VISIBLE
                        flxaltk_opdmf_humxy.visibility = View.GONE
                    }
                    4L -> {
                        ectrad_ddnk.visibility = View.VISIBLE
                        ladopo_qpbwroh_xgrmv.visibility = View.GONE
                    }
                    6L -> {
                        wbqbm_jdwn_mfccdm.visibility = View.VISIBLE
                        ztaksjf_knxjn.visibility = View.GONE
                    }
                }
            }
            .doOnComplete {
                // Runs after value 8, about 7.2 seconds after the tap (nine ticks of 800 ms), and
                // reveals the fourth done marker.
                ufnlrd_vcas.visibility = View.VISIBLE
                qago_fmjzb_xquyoz.visibility = View.GONE
                lwxcza_aldocwc.cancelAnimation()
                // Stores the completion time in preferences before leaving.
                SpUtils.set("speed_time",System.currentTimeMillis())
                toFinish()
            }
            .subscribe()
    }
    private fun toFinish() {
        // Passes 3 under the "from_statu" extra, then finishes so this screen is not left on the
        // back stack.
        startActivity<ResultActivity>("from_statu" to 3)
        finish()
    }
  override fun onPause() {
        super.onPause()
        // Stopping the timer here means that leaving mid-test never reaches ResultActivity, and
        // since the screen also closes, the test cannot resume.
        mdDisposable?.dispose()
        isStartLoadGG = false
        finish()
    }
    private var isStartLoadGG = false
}
