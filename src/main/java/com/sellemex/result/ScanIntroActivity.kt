/*
 * Follows the same flow as DeviceCountActivity, but without a count. Tapping ipjm_czye calls
 * loadFull, whose callback records today under "wfbbHand", hides qdcegis_jiycbgw_cmczgxp and shows
 * a ScanProgressDialog built with a second argument of 2. Confirming the dialog opens
 * ResultActivity with from_statu 8 and closes this screen. The hidden view reappears on the first
 * visit of each new day, because it is shown whenever the stored date differs from today.
 */
package com.sellemex.result

import android.os.Bundle
import android.view.View
import com.lorvono.speedup.ui.ResultActivity
import com.lq.wifi.straining.R
import com.lorsabex.common.loadFull
import com.lorsabex.common.loadNative
import com.ui.dialog.ScanProgressDialog
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.CacheStore
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.DateUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import kotlinx.android.synthetic.main.sbttc_vzgkqyr_krgeywa.*
import org.jetbrains.anko.startActivity

class ScanIntroActivity : BaseActivity2() {

    override fun setLayoutId(): Int {
        return R.layout.sbttc_vzgkqyr_krgeywa
    }

    private var isStartLoadGG = false

    override fun initView(savedInstanceState: Bundle?) {

        // Both flags are set to true every time this screen's view is initialised.
        SpUtils["isFirst"] = true
        SpUtils["isGuide"] = true

        StatusBarHelper.setPaddingSmart(this,tczk_ncfgtl)
        StatusBarHelper.darkMode(this, false)

        // Uses its own key, separate from DeviceCountActivity's "fcwjcHand", so each screen tracks
        // its daily state independently.
        if(CacheStore.getInstance().getString("wfbbHand", "") != DateUtils.getTodayTime()){
            qdcegis_jiycbgw_cmczgxp.visibility = View.VISIBLE
        }

        ClickUtils.doubleClick(tczk_ncfgtl, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })

        ClickUtils.doubleClick(ipjm_czye, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadFull(this@ScanIntroActivity){
                    CacheStore.getInstance().put("wfbbHand", DateUtils.getTodayTime())
                    qdcegis_jiycbgw_cmczgxp.visibility = View.GONE
                    val progressDialog = ScanProgressDialog(this@ScanIntroActivity,2)
                    progressDialog.setOnSelectButtonListener(object : ScanProgressDialog.OnSelectButtonListener {
                        override fun sure() {
                            // Anko's startActivity builds the intent from the pair, and finish()
                            // takes this screen off the back stack.
                            startActivity<ResultActivity>(Pair("from_statu",8))
                            finish()
                        }
                    })
                    progressDialog.show()
                }
            }
        })
    }

    override fun initData() {
        // loadNative is handed xtnlka_ofuda_uazca as the view it works with.
        loadNative(this,xtnlka_ofuda_uazca)
    }



}
