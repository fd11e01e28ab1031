/*
 * Shows a result screen after one of the app's tools finishes. The title, icon and texts are
 * chosen by the integer extra from_statu. initView reads that extra once, fills in the views for
 * the matching case, wires a close button and hands a FrameLayout to loadNative. It then sets up
 * two image buttons whose navigation runs inside the callback given to loadInter and depends on
 * the same value. Only values 6, 7 and 8 lead anywhere from the buttons, and in each of those
 * branches the activity finishes itself after starting the next screen.
 */
package com.lorvono.speedup.ui

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.solviren.wwhxyesks.activity.SpeedTestActivity
import com.solviren.wwhxyesks.base.BaseActivity2
import com.sellemex.result.AnimatedLoadingActivity
import com.sellemex.result.LoadingActivity
import com.sellemex.result.ScanProgressActivity
import com.lq.wifi.straining.R
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import org.jetbrains.anko.startActivity

class ResultActivity : BaseActivity2() {


    override fun setLayoutId(): Int {
        return R.layout.rfbeuq_skqf
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.slaaswd_xcujw))
        StatusBarHelper.darkMode(this, false)
        // A missing extra defaults to 1. Any value outside 1 to 8 falls to the else branch, which
        // shows the same title as case 4.
        val fromStatu = intent.getIntExtra("from_statu", 1)
        // This runs before the view setup, so case 5 stores both SpUtils flags as true regardless
        // of what the when block does next.
        if(fromStatu==5){
            SpUtils.set("isFirst", true);
            SpUtils.set("isFirst1", true);
        }
        // Cases 1, 4, 5 and else change only the title and keep the layout's default icon and
        // texts. The other cases also replace the icon, the headline and the subtitle.
        when (fromStatu) {
            1 -> {
                findViewById<TextView>(R.id.omyewxm_hajfhye_efhfs).text = "手机优化完成"
            }
            2 -> {
                findViewById<TextView>(R.id.omyewxm_hajfhye_efhfs).text = "清理垃圾"
                findViewById<ImageView>(R.id.iugow_exbxdbb).setImageResource(R.mipmap.rmxebo_furzrkg_pcosnp)
                findViewById<TextView>(R.id.rzcb_hnup_bccand).text = "清理完成"
                // Case 2 hides the subtitle and shows the size row in its place.
                findViewById<TextView>(R.id.bgeupet_hdao_asdlgj).visibility = View.GONE
                findViewById<LinearLayout>(R.id.rczbumh_zkks).visibility = View.VISIBLE
                // The extra is multiplied by 10 before display. For example, a rubbishSize of 12
                // shows "120MB", and a missing extra shows "0MB".
                findViewById<TextView>(R.id.ugzyvt_vzji_nonal).text =
                    "${(intent.getIntExtra("rubbishSize", 0) * 10)}" + "MB"
                showAirus()

            }
            3 -> {
                findViewById<TextView>(R.id.omyewxm_hajfhye_efhfs).text = "手机加速"
                findViewById<ImageView>(R.id.iugow_exbxdbb).setImageResource(R.mipmap.gdyu_akpn_dfcsu)
                findViewById<TextView>(R.id.rzcb_hnup_bccand).text = "手机已达到最佳状态"
                findViewById<TextView>(R.id.bgeupet_hdao_asdlgj).text = "快来体验更多炫酷功能吧"
                showAirus()

            }
            4 -> {
                findViewById<TextView>(R.id.omyewxm_hajfhye_efhfs).text = "电池修复完成"
            }
            5 -> {
                findViewById<TextView>(R.id.omyewxm_hajfhye_efhfs).text = "微信专清完成"
            }
            6 -> {
                findViewById<TextView>(R.id.omyewxm_hajfhye_efhfs).text = "信号增强"
                findViewById<ImageView>(R.id.iugow_exbxdbb).setImageResource(R.mipmap.ohmry_kyfc)
                findViewById<TextView>(R.id.rzcb_hnup_bccand).text = "信号增强已开启"
                findViewById<TextView>(R.id.bgeupet_hdao_asdlgj).text = "刷视频玩游戏更畅快"
                // In cases 6, 7 and 8 both button images are replaced so that they match the
                // screens their clicks open in those same cases.
                findViewById<AppCompatImageView>(R.id.iydmfgx_skfbavs_eeykj).setImageResource(R.mipmap.pkybra_pudn)
                findViewById<AppCompatImageView>(R.id.fzkvkd_ebyekn).setImageResource(R.mipmap.oslonbc_aiymk)
            }
            7 -> {
                findViewById<TextView>(R.id.omyewxm_hajfhye_efhfs).text = "防蹭网检测"
                findViewById<ImageView>(R.id.iugow_exbxdbb).setImageResource(R.mipmap.oqagfrw_dxmxysr_ttobpsa)
                findViewById<TextView>(R.id.rzcb_hnup_bccand).text = "处理成功"
                // Defaults to 0 when the extra is absent, so the sentence then reports zero
                // devices.
                val deviceNum = intent.getIntExtra("deviceNum", 0)
                // Html.fromHtml turns the font tag into styled text, so the count appears in white
                // inside the sentence. For example, a deviceNum of 3 renders "3台" in white.
                findViewById<TextView>(R.id.bgeupet_hdao_asdlgj).text =
                    Html.fromHtml("已成功清理<font color='#ffffff'>${deviceNum}台</font>蹭网设备")
                findViewById<AppCompatImageView>(R.id.iydmfgx_skfbavs_eeykj).setImageResource(R.mipmap.lwxux_zszks)
                findViewById<AppCompatImageView>(R.id.fzkvkd_ebyekn).setImageResource(R.mipmap.lcyav_uakbu)
            }
            8 ->{
                findViewById<TextView>(R.id.omyewxm_hajfhye_efhfs).text = "WiFi保镖"
                findViewById<ImageView>(R.id.iugow_exbxdbb).setImageResource(R.mipmap.ersqhwl_krym)
                findViewById<TextView>(R.id.rzcb_hnup_bccand).text = "优化成功"
                findViewById<TextView>(R.id.bgeupet_hdao_asdlgj).text = "已开启WiFi保镖模式"
                findViewById<AppCompatImageView>(R.id.iydmfgx_skfbavs_eeykj).setImageResource(R.mipmap.hvuyisa_emzglun_mltnyp)
                findViewById<AppCompatImageView>(R.id.fzkvkd_ebyekn).setImageResource(R.mipmap.gkhrs_gkfmciu_tqjjzfh)
            }
            else -> {
                findViewById<TextView>(R.id.omyewxm_hajfhye_efhfs).text = "电池修复完成"
            }
        }
        // Closes the result page without opening any follow-up screen.
        findViewById<ImageView>(R.id.hfkfzak_ptuv).setOnClickListener {
            finish()
        }
        val nativContainer = findViewById<FrameLayout>(R.id.xtnlka_ofuda_uazca)
        loadNative(nativContainer)
        // Each button opens a follow-up screen chosen by the value of from_statu
        ClickUtils.doubleClick(findViewById<AppCompatImageView>(R.id.iydmfgx_skfbavs_eeykj), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // The next screen opens only when the block passed to loadInter runs, not directly
                // on the click. fromStatu is captured from initView, and for any value other than
                // 6, 7 or 8 the block does nothing and this page stays open.
                loadInter(this@ResultActivity){
                    when (fromStatu) {
                        6 -> {
                            this@ResultActivity.startActivity<ScanProgressActivity>()
                            // Finishing right after starting the next activity removes this result
                            // page from the back stack, so Back does not return to it.
                            this@ResultActivity.finish()
                        }
                        7 -> {
                            this@ResultActivity.startActivity<LoadingActivity>()
                            this@ResultActivity.finish()
                        }
                        8 -> {
                            this@ResultActivity.startActivity<AnimatedLoadingActivity>()
                            this@ResultActivity.finish()
                        }
                    }
                }

            }
        })
        ClickUtils.doubleClick(findViewById<AppCompatImageView>(R.id.fzkvkd_ebyekn), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // Same pattern as the first button, but each case leads to a speed test screen
                // instead.
                loadInter(this@ResultActivity){
                    when (fromStatu) {
                        6 -> {
                            // Cases 6 and 7 open the same imported SpeedTestActivity and differ
                            // only in the "type" extra, 1 or 3.
                            this@ResultActivity.startActivity<SpeedTestActivity>("type" to 1)
                            this@ResultActivity.finish()
                        }
                        7 -> {
                            this@ResultActivity.startActivity<SpeedTestActivity>("type" to 3)
                            this@ResultActivity.finish()
                        }
                        8 -> {
                            // The full-screen network test, with its own result page
                            this@ResultActivity.startActivity<com.zennora.home.speed.SpeedTestActivity>()
                            this@ResultActivity.finish()
                        }
                    }
                }

            }
        })
    }

    override fun initData() {
        
    }


    private fun showAirus() {

    }


}
