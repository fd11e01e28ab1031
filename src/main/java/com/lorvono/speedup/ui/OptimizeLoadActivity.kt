/*
 * Runs an eight-second, four-step progress screen: each row starts with its in-progress text and
 * indicator, and timer values 1, 3 and 5 plus completion each switch one row to done and call
 * changeScore. The score either reuses a stored value when the last run finished within ten
 * minutes, or starts from a fresh random base, and changeScore raises it only in the fresh case.
 * On completion the finish time is stored, the close control is hidden, and toFinish runs directly
 * or through loadFull's callback. isStartLoadGG blocks back meanwhile, and onPause cancels the
 * timer and finishes the screen.
 */
package com.lorvono.speedup.ui

import android.os.Bundle
import android.view.View
import com.androidx.basis.BasisTask
import com.lorsabex.common.loadFull
import com.lorsabex.common.loadNative
import com.solviren.wwhxyesks.base.BaseActivity2
import com.lq.wifi.straining.R
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.owphxq_djpp.*
import org.jetbrains.anko.internals.AnkoInternals
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class OptimizeLoadActivity : BaseActivity2() {
    private var mdDisposable: Disposable? = null

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.owphxq_djpp
    }


    override fun initView(savedInstanceState: Bundle?) {

        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst2", true)


        StatusBarHelper.setPaddingSmart(this, tczk_ncfgtl)
        StatusBarHelper.darkMode(this, false)

        ClickUtils.doubleClick(tczk_ncfgtl, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        ClickUtils.doubleClick(uxtrbhr_zalkn_lvxsv, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        // 十分钟内沿用上次的评分
        if (System.currentTimeMillis() - SpUtils.getLong("clear_opt_time") <= 600000) {
            score = SpUtils.getInt("clear_opt_score")
            isChangeScore = true
        } else {
            // nextInt(15) gives 0..14, so the base is 65..79. It is saved at once and then
            // overwritten by each changeScore, so the stored value is always the last one shown.
            score = Random.nextInt(15) + 65
            SpUtils.set("clear_opt_score",score)
            isChangeScore = false
        }


        ///评分
        gamz_bbieh.setDuration(1500)
        // The counter animates from 1 up to the starting score over 1.5 s; later increments
        // replace the text directly through setText.
        gamz_bbieh.setNumberString("1", score.toString())


        startTest()

        loadNative(this, xtnlka_ofuda_uazca)
    }

    private var score = 0
    private var isChangeScore = false




    private fun startTest() {


        bhgpsz_ykpk.text = "查杀中"
        hsjq_atidmq_mavnd.text = "优化中"
        ogphi_hgwfc_kbvnicb.text = "优化中"
        upbfki_qebfatr.text = "优化中"



        kheft_gnnlmkb.visibility = View.GONE
        ectrad_ddnk.visibility = View.GONE
        wbqbm_jdwn_mfccdm.visibility = View.GONE
        ufnlrd_vcas.visibility = View.GONE



        flxaltk_opdmf_humxy.visibility = View.VISIBLE
        ladopo_qpbwroh_xgrmv.visibility = View.VISIBLE
        ztaksjf_knxjn.visibility = View.VISIBLE
        qago_fmjzb_xquyoz.visibility = View.VISIBLE



        // Emits 0..7 at 1 s through 8 s and completes after the last value, so rows finish at
        // about 2 s, 4 s and 6 s (values 1, 3 and 5) and at 8 s (completion); values 0, 2, 4, 6
        // and 7 change nothing.
        mdDisposable = Flowable.intervalRange(0, 8, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { aLong ->

                    when (aLong.toInt()) {
                        1 -> {

                            bhgpsz_ykpk.text = "优化完成"
                            kheft_gnnlmkb.visibility = View.VISIBLE
                            flxaltk_opdmf_humxy.visibility = View.GONE


                            changeScore()

                        }
                        3 -> {

                            hsjq_atidmq_mavnd.text = "优化完成"
                            ectrad_ddnk.visibility = View.VISIBLE
                            ladopo_qpbwroh_xgrmv.visibility = View.GONE


                            changeScore()

                        }
                        5 -> {

                            ogphi_hgwfc_kbvnicb.text = "优化完成"
                            wbqbm_jdwn_mfccdm.visibility = View.VISIBLE
                            ztaksjf_knxjn.visibility = View.GONE

                            changeScore()

                        }
                    }


                }
                .doOnComplete {


                    upbfki_qebfatr.text = "优化完成"
                    ufnlrd_vcas.visibility = View.VISIBLE
                    qago_fmjzb_xquyoz.visibility = View.GONE


                    changeScore()
                    SpUtils.set("clear_opt_time",System.currentTimeMillis())


                    uxtrbhr_zalkn_lvxsv.visibility = View.GONE


                    if(BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()){
                        isStartLoadGG = true
                        loadFull(this) {
                            toFinish()
                        }
                    }else{
                        toFinish()
                    }




                }
                .subscribe()


    }




    /**
     * Each call adds 3..9; over the four calls, a base of 70 with increments of 5, 4, 8 and 3 ends
     * at 90.
     */
    internal fun changeScore(){
        if (!isChangeScore){
            score += Random.nextInt(7) + 3
            SpUtils.set("clear_opt_score",score)
            gamz_bbieh.setText(score.toString())
        }
    }


    private var isStartLoadGG = false
    internal fun toFinish() {


        AnkoInternals.internalStartActivity(this, ResultActivity::class.java, arrayOf(Pair("from_statu", 1)))
        isStartLoadGG = false
        finish()
    }


    override fun onBackPressed() {
        if (!isStartLoadGG){

            mdDisposable?.dispose()
            super.onBackPressed()
        }

    }

    override fun onPause() {
        super.onPause()

        mdDisposable?.dispose()
        isStartLoadGG = false
        finish()
    }


}
