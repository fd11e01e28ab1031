/*
 * Plays a 3.5-second counting animation of a scan size, then shows a rewarded ad, then opens
 * CleanResultActivity and finishes. The number shown is drawn by getRandom(400, 600) and labelled
 * MB; it is not measured from storage. Pending handler work is cleared in onDestroy so the ad step
 * cannot start after the screen is gone.
 */
package com.quararo.clean

import android.os.Bundle
import android.os.Handler
import com.lq.wifi.straining.R
import com.lorsabex.common.getRandom
import com.lorsabex.common.loadReward
import com.umeng.analytics.MobclickAgent
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.StatusBarHelper
import kotlinx.android.synthetic.main.dukg_kubmv_skgfz.*
import org.jetbrains.anko.startActivity

class JunkScanActivity : BaseActivity2() {
    override fun setLayoutId(): Int {
        return R.layout.dukg_kubmv_skgfz
    }
    /**
     * When true, initData logs the "bdcs_course" analytics event. This class never sets it, so it
     * stays false unless a caller changes it before initData runs.
     */
    var isFromGuidePage=false

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this, sodj_bqgqf)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun initData() {
         if(isFromGuidePage){
             MobclickAgent.onEvent(this, "bdcs_course")
         }
        wayyixm_bxpxzw.setDuration(3500)
        wayyixm_bxpxzw.setNumberString(getRandom(400,600).toString(),"0")
        wayyixm_bxpxzw.setPostfixString("MB")
        // The 3500 ms delay matches setDuration(3500), so the ad starts just as the counter
        // reaches its final value.
        handler.postDelayed(Runnable {
            loadReward{
                startActivity<CleanResultActivity>()
                finish()
            }
        },3500)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Initialised when the activity object is constructed, before initData runs, so it already
     * exists when postDelayed is called.
     */
    val handler = Handler()
}
