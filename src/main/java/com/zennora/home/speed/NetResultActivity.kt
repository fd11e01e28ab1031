/*
 * Shows a saved speed-test result passed in as the "netspeetbean" extra. initView sets up the
 * status bar, fills the labels from a WifiInfo2 and loads a native ad into shaz_lkrxai. The back
 * image closes the screen, and initData does nothing.
 */
package com.zennora.home.speed

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import com.gyf.immersionbar.ImmersionBar
import com.lq.wifi.straining.R
import com.lorsabex.common.loadNative
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.StatusBarHelper
import kotlinx.android.synthetic.main.hqdtmq_fbmypd_mgule.*

import java.io.Serializable

class NetResultActivity : BaseActivity2() {

    override fun setLayoutId(): Int = R.layout.hqdtmq_fbmypd_mgule

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this, findViewById<LinearLayout>(R.id.vuawok_ouuw))
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        reStart(intent.getSerializableExtra("netspeetbean"))
        findViewById<ImageView>(R.id.ycqd_cpdl_onmgebi).setOnClickListener {
            finish()
        }
        loadNative(shaz_lkrxai)

    }

    override fun initData() {

    }

    /**
     * Returns early when the extra is absent, which leaves the layout's default text. Any non-null
     * extra must be a WifiInfo2, or the cast throws ClassCastException.
     */
    private fun reStart(`object`: Serializable?) {
        if (`object` == null)
            return
        var wifiInfo2 = `object` as WifiInfo2
        ajilnbo_bqtikas_hpbio.text = wifiInfo2.wifiName
        hjqtlyg_bdslqw.text = wifiInfo2.upSpeed
        slhdt_offhp_rnlltdm.text = wifiInfo2.downSpeed
        eooyucj_tsvw.text = wifiInfo2.nds

        rmsu_wcftte_vlvvj.text = wifiInfo2.createTime
        gmumc_xccrz.text = wifiInfo2.deviceName
    }
}
