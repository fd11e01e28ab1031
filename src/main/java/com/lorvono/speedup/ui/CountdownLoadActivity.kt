/*
 * Shows a progress screen whose percentage counter runs from 0 to 100 over four seconds while a
 * four-tick timer runs alongside. When the timer completes, the close control is hidden. Depending
 * on two BasisTask switches, loadFull is then called with toFinish as its callback, or toFinish
 * runs directly. toFinish opens ResultActivity and closes this screen. isStartLoadGG is set only
 * on the loadFull path and makes onBackPressed ignore back while that call is pending, and onPause
 * disposes the timer and finishes the screen, so leaving it at any point ends the flow.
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
import kotlinx.android.synthetic.main.ktkak_hmqe_dlsrwp.*
import org.jetbrains.anko.internals.AnkoInternals
import java.util.concurrent.TimeUnit

class CountdownLoadActivity : BaseActivity2() {
    /**
     * Held so back and onPause can cancel the timer; disposing it also keeps doOnComplete from
     * opening ResultActivity after the user has left.
     */
    private var mdDisposable: Disposable? = null

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.ktkak_hmqe_dlsrwp
    }


    override fun initView(savedInstanceState: Bundle?) {

        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst2", true)

        StatusBarHelper.setPaddingSmart(this,tczk_ncfgtl)
        StatusBarHelper.darkMode(this,false)

        ClickUtils.doubleClick(tczk_ncfgtl,object :ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        ClickUtils.doubleClick(uxtrbhr_zalkn_lvxsv,object :ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })



        ///开始运行百分比
        hfbsjoz_xbczb.setDuration(4000)
        hfbsjoz_xbczb.setNumberString("0","100")
        hfbsjoz_xbczb.setPostfixString("%")

        startTest()


        loadNative(this,xtnlka_ofuda_uazca)

    }

    private fun startTest(){

        // intervalRange(0, 4, 1, 1) emits 0..3 at 1 s, 2 s, 3 s and 4 s and completes right after
        // the last, so completion lands at about 4 s, in step with the 4000 ms counter.
        mdDisposable = Flowable.intervalRange(0, 4, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { aLong ->

                }
                .doOnComplete {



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





    private var isStartLoadGG = false
    internal fun toFinish(){

        AnkoInternals.internalStartActivity(this, ResultActivity::class.java, arrayOf(Pair("from_statu", 4)))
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
