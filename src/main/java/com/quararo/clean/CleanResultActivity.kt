/*
 * Shows the finished-cleaning screen. It sets fixed completion texts, loads a native ad into its
 * container at once and requests an interstitial one second later. Its back button, wired through
 * ClickUtils.doubleClick, behaves like the system back key.
 */
package com.quararo.clean

import android.os.Bundle
import android.os.Handler
import com.lq.wifi.straining.R
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.StatusBarHelper
import kotlinx.android.synthetic.main.gpxv_pscnij.*

class CleanResultActivity : BaseActivity2() {
    override fun setLayoutId(): Int {
        return R.layout.gpxv_pscnij
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this, slaaswd_xcujw)
        StatusBarHelper.darkMode(this, false)
        // Only the interstitial is delayed by 1000 ms. The native ad on the following statement
        // starts loading immediately, so the two requests do not start together.
        Handler().postDelayed({
            loadInter{}
                           }
            ,1000)
            this@CleanResultActivity.loadNative(xtnlka_ofuda_uazca)

        omyewxm_hajfhye_efhfs.text = "清理垃圾完成"
        fxok_sexsnn.text = "清理完成"
        fuvw_ujzi.text = "养成清理习惯，可以让手机使用更久！"
        ClickUtils.doubleClick(hfkfzak_ptuv, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
    }

    override fun initData() {

    }

}
