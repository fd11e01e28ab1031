/*
 * Runs a network speed test, or skips it when the last test, timed by "net_time", finished under
 * five minutes ago and goes straight to NetworkResultActivity. Otherwise it starts the view
 * model's test, creates a fresh SpeedInfo and attaches a SpeedStepObserver, which fills the views
 * and later navigates away. The back key is consumed while this screen shows.
 */
package com.zennora.home.speed

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent

import androidx.lifecycle.ViewModelProviders

import com.lq.wifi.straining.R
import com.sellemex.result.NetworkResultActivity
import com.dalvetix.core.placeholder.SpeedInfo
import com.dalvetix.viewmodel.SpeedTestViewModel
import com.lorsabex.common.loadNative
import com.umeng.analytics.MobclickAgent
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.CacheStore
import kotlinx.android.synthetic.main.rcnzxh_udrl_jxoxasb.*

import java.util.Date

class SpeedTestActivity : BaseActivity2() {


    override fun setLayoutId(): Int = R.layout.rcnzxh_udrl_jxoxasb

    private var mSpeedViewModel: SpeedTestViewModel? = null
    /**
     * Shared with SpeedStepObserver, which writes the delay and speeds into it. It stays null
     * unless initView takes the test branch.
     */
    internal var mSpeedInfo: SpeedInfo? = null
    /**
     * SpeedStepObserver also uses this handler to post navigation, and onDestroy clears it.
     */
    internal val handler = Handler()

    override fun initData() {
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK)
            return true
        return super.dispatchKeyEvent(event)
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "nettest")
        // 1000 * 60 * 5 is 300000 ms, so a test that finished 200000 ms ago redirects, while one
        // that finished 400000 ms ago runs again.
        if (Date().time - CacheStore.getInstance().getLong("net_time") < 1000 * 60 * 5) {
            val intent = Intent(this, NetworkResultActivity::class.java)
            intent.putExtra("from_statu", 6)
            startActivity(intent)
            finish()
        } else {
            eooyucj_tsvw.setNumberString("10", "20")
            eooyucj_tsvw.setDuration(2000)

            slhdt_offhp_rnlltdm.setNumberString("0.01", "5.00")
            slhdt_offhp_rnlltdm.setDuration(2000)

            hjqtlyg_bdslqw.setNumberString("100", "150")
            hjqtlyg_bdslqw.setDuration(2000)
            mSpeedViewModel = ViewModelProviders.of(this).get(SpeedTestViewModel::class.java)
            mSpeedViewModel!!.startSpeedTest()
            mSpeedInfo = SpeedInfo()
            mSpeedViewModel!!.getSpeedTestStepInfoMutableLiveData().observe(this, SpeedStepObserver(this))

            loadNative(shaz_lkrxai)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
}
