/*
 * Runs a staged, five-row checklist over about ten seconds and then opens ResultActivity. Each row
 * is a pair of views: initView hides the first view of every pair and shows the second. A
 * one-second RxJava timer then swaps pairs and raises the percentage text on fixed ticks. The last
 * pair and the value 100 are set only inside the callback given to loadFull, which also starts
 * ResultActivity with "from_statu" = 6 and closes this screen. The subscription is kept so
 * onDestroy can dispose it.
 */
package com.sellemex.result

import android.os.Bundle
import android.view.View
import com.lorsabex.common.loadFull
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.base.BaseActivity2
import com.lorvono.speedup.ui.ResultActivity
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fwbpwa_qsqeaz.*
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit

class LoadingActivity: BaseActivity2()  {
    override fun setLayoutId(): Int {
        return R.layout.fwbpwa_qsqeaz
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.set("isFirst",true)
        SpUtils.set("isFirst1",true)
        StatusBarHelper.setPaddingSmart(this,jbdtgbb_rwbrw_aupan)
        ycqd_cpdl_onmgebi.setOnClickListener { finish() }
        // These five views start hidden and are revealed one by one. Each is paired with one of
        // the five views made visible below, in the same order.
        ectrad_ddnk.visibility = View.GONE
        wbqbm_jdwn_mfccdm.visibility = View.GONE
        ufnlrd_vcas.visibility = View.GONE
        iomol_rmgj.visibility = View.GONE
        nszrc_ltyli_ixdxvz.visibility = View.GONE
        ladopo_qpbwroh_xgrmv.visibility = View.VISIBLE
        ztaksjf_knxjn.visibility = View.VISIBLE
        qago_fmjzb_xquyoz.visibility = View.VISIBLE
        rdjqapj_oaocm_kbwhl.visibility = View.VISIBLE
        eclm_ngxu_ijze.visibility = View.VISIBLE

        // 每两秒完成一项，进度按 20 递增
        mdDisposable = io.reactivex.Flowable.intervalRange(0, 11, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // intervalRange(0, 11, 0, 1) emits 0 to 10, the first immediately and then one per
                // second. Only ticks 2, 4, 6 and 8 change anything, so tick 4 is reached about
                // four seconds in. The remaining ticks pass with no change, and completion follows
                // tick 10.
                when(it){
                    2L->{
                        gahds_xttqpl_crolbc.setText("20")
                        ectrad_ddnk.visibility = View.VISIBLE
                        ladopo_qpbwroh_xgrmv.visibility = View.GONE
                    }
                    4L->{
                        gahds_xttqpl_crolbc.setText("40")
                        wbqbm_jdwn_mfccdm.visibility = View.VISIBLE
                        ztaksjf_knxjn.visibility = View.GONE
                    }
                    6L->{
                        gahds_xttqpl_crolbc.setText("60")
                        ufnlrd_vcas.visibility = View.VISIBLE
                        qago_fmjzb_xquyoz.visibility = View.GONE
                    }
                    8L->{
                        gahds_xttqpl_crolbc.setText("80")
                        iomol_rmgj.visibility = View.VISIBLE
                        rdjqapj_oaocm_kbwhl.visibility = View.GONE
                    }
                }
            }
            .doOnComplete {
                // Until loadFull runs this callback, the text stays at 80 and the fifth row stays
                // in its pending state.
                loadFull(this) {
                    gahds_xttqpl_crolbc.setText("100")
                    nszrc_ltyli_ixdxvz.visibility = View.VISIBLE
                    eclm_ngxu_ijze.visibility = View.GONE
                    startActivity<ResultActivity>("from_statu" to 6)
                    finish()
                }
            }.subscribe()

    }
    /**
     * Assigned in initView. Disposing it in onDestroy stops any remaining ticks and the completion
     * step from touching views of a destroyed activity.
     */
    private var mdDisposable: Disposable? = null
    override fun onDestroy() {
        super.onDestroy()
        mdDisposable?.dispose()
    }
}
