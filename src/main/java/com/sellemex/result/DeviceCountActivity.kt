/*
 * Shows a device count read from AdConfig and, when ipjm_czye is tapped, calls loadFull, whose
 * callback opens a ScanProgressDialog; confirming the dialog opens ResultActivity. A date stored
 * in CacheStore under "fcwjcHand" controls qdcegis_jiycbgw_cmczgxp, which stays visible until the
 * action has run once on the current day. The count is read once in initView and reset to zero in
 * AdConfig only after the dialog is confirmed, so the result screen receives the value shown here
 * through the intent.
 */
package com.sellemex.result

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import com.lorvono.speedup.ui.ResultActivity
import com.lq.wifi.straining.R
import com.lorsabex.common.loadFull
import com.lorsabex.common.loadNative
import com.ui.dialog.ScanProgressDialog
import com.data.store.AdConfig
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.CacheStore
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.DateUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import kotlinx.android.synthetic.main.vkah_pfnee.*

class DeviceCountActivity : BaseActivity2() {

    override fun setLayoutId(): Int {
        return R.layout.vkah_pfnee
    }

    // Captured before sure() clears AdConfig's value, so the number sent as "deviceNum" matches
    // what this screen displayed.
    private var deviceNum: Int = 0// 设备数量
    private var isStartLoadGG = false

    override fun initView(savedInstanceState: Bundle?) {

        SpUtils["isFirst"] = true
        SpUtils["isGuide"] = true

        StatusBarHelper.setPaddingSmart(this,tczk_ncfgtl)
        StatusBarHelper.darkMode(this, false)

        // A missing entry defaults to an empty string, which never equals today's value, so the
        // view shows on first use and again after each change of day.
        if(CacheStore.getInstance().getString("fcwjcHand", "") != DateUtils.getTodayTime()){
            qdcegis_jiycbgw_cmczgxp.visibility = View.VISIBLE
        }

        deviceNum = AdConfig.getInstance().device_size
        // Html.fromHtml renders the font tag, so only the count and its unit appear in white.
        fxok_sexsnn.text = Html.fromHtml("当前存在<font color='#ffffff'>${deviceNum}个</font>蹭网设备")

        ClickUtils.doubleClick(tczk_ncfgtl, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })

        ClickUtils.doubleClick(ipjm_czye, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // Everything below runs from loadFull's callback, so today's date is recorded and
                // the dialog opened only once loadFull invokes it.
                loadFull(this@DeviceCountActivity){
                    CacheStore.getInstance().put("fcwjcHand", DateUtils.getTodayTime())
                    qdcegis_jiycbgw_cmczgxp.visibility = View.GONE
                    val progressDialog = ScanProgressDialog(this@DeviceCountActivity)
                    progressDialog.setOnSelectButtonListener(object : ScanProgressDialog.OnSelectButtonListener {
                        override fun sure() {
                            // Cleared here so any later read of device_size sees zero.
                            AdConfig.getInstance().device_size = 0
                            val intent = Intent(this@DeviceCountActivity, ResultActivity::class.java)
                            // This screen passes 7 under from_statu, and ScanIntroActivity passes
                            // 8.
                            intent.putExtra("from_statu", 7)
                            intent.putExtra("deviceNum",deviceNum)
                            startActivity(intent)
                            finish()
                        }
                    })
                    progressDialog.show()
                }
            }
        })
    }

    override fun initData() {
        loadNative(this,xtnlka_ofuda_uazca)
    }


}
