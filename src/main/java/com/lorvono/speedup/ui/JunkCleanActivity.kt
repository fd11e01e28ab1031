/*
 * Runs a timed junk-scan animation and then a timed clean animation before opening ResultActivity.
 * initView resets six ImageViews and six ProgressBars and starts startTest, whose 12-tick timer
 * reveals one result icon every two ticks and counts the CountView up toward AdConfig's
 * rubbish_size. On completion, state switches from "停止" to "立即清理". The next click on the action
 * button calls startClear, either directly or from loadFull's callback. mdDisposable holds
 * whichever timer is running, so onBackPressed and onPause can dispose it.
 */
package com.lorvono.speedup.ui

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.androidx.basis.BasisTask
import com.ui.widget.CountView
import com.lq.wifi.straining.R
import com.lorsabex.common.loadFull
import com.lorsabex.common.loadNative
import com.data.store.AdConfig
import com.ui.dialog.ConfirmDialog2
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class JunkCleanActivity : BaseActivity2() {

    /**
     * Holds the scan timer first and then the clean timer. By the time startClear reassigns it,
     * the scan timer has already completed.
     */
    private var mdDisposable: Disposable? = null

    /**
     * Only "停止" (scan running) and "立即清理" (scan done) are tested by the action button, so other
     * values make its click do nothing.
     */
    var state = "停止"
    private var animator: ValueAnimator? = null
    /**
     * A tenth of rubbish_size, using integer division, so any value below 10 gives 0.
     */
    private var subbish_size: Int = 0
    /**
     * True between calling loadFull and its callback; while true, back presses are ignored.
     */
    var isStartLoadGG: Boolean = false


    override fun initData() {
    }

    override fun onBackPressed() {
        if (isStartLoadGG) {
            return
        }

        // Only the cancel path disposes the running timer and finishes; agreeing leaves the
        // activity as it is.
        val dialog = ConfirmDialog2(this)
        dialog.setOnClickAgree(object : ConfirmDialog2.OnClickListen {
            override fun onClickAgree() {}

            override fun onCancel() {
                if (mdDisposable != null) {
                    mdDisposable!!.dispose()
                }
                finish()
            }
        })
        dialog.show()


    }

    override fun setLayoutId(): Int {
        return R.layout.ebpcxni_tmetzlr_wwirja
    }

    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst2", true)

        StatusBarHelper.setPaddingSmart(this, findViewById(R.id.tczk_ncfgtl))
        StatusBarHelper.darkMode(this, false)
        // The status-bar padded view doubles as a back button routed through the confirm dialog.
        ClickUtils.doubleClick(findViewById(R.id.tczk_ncfgtl), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        ClickUtils.doubleClick(findViewById<View>(R.id.uxtrbhr_zalkn_lvxsv), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                if (state == "停止") {
                    onBackPressed()
                } else if (state == "立即清理") {
                    // Hides the scan panels and the button itself, so this branch can run only
                    // once per activity.
                    findViewById<LinearLayout>(R.id.zbpfsn_swlqomh_pkoww).setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.ckhpv_ulrnrce_yyfj).setVisibility(View.GONE)

                    findViewById<View>(R.id.uxtrbhr_zalkn_lvxsv).visibility = View.GONE
                    findViewById<TextView>(R.id.tkrjtql_rszsvp_horzvc).text = "垃圾清理中…"
                    // Both BasisTask switches must be on for startClear to be deferred until
                    // loadFull calls back; otherwise cleaning starts at once.
                    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {

                        isStartLoadGG = true
                        loadFull(this@JunkCleanActivity) {
                            isStartLoadGG = false
                            startClear()
                        }
                    } else {
                        startClear()
                    }


                }
            }
        })
        // Example: rubbish_size 1234 gives 123, so the counter steps 0→123, 123→246, 246→492,
        // 492→738, 738→984, then 984→1234.
        subbish_size = AdConfig.getInstance().rubbish_size / 10
        findViewById<CountView>(R.id.dplqsog_tcrqk_flhkw).setDuration(1600)//设置动画时间
        findViewById<CountView>(R.id.dplqsog_tcrqk_flhkw).setNumberString("0", subbish_size.toString())//起始数字 结尾数字


        // Starts the scan as soon as the view is built, with no user action.
        startTest()

        // Fills the FrameLayout through the shared loadNative helper.
        loadNative(this, findViewById<FrameLayout>(R.id.xtnlka_ofuda_uazca))

    }

    internal fun startClear() {
        findViewById<LottieAnimationView>(R.id.lwxcza_aldocwc).playAnimation()
        // Emits 0 to 5, one per second starting at once, so completion comes about five seconds
        // after the clean starts.
        mdDisposable = Flowable.intervalRange(0, 6, 0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { aLong -> }
                .doOnComplete {
                    // Zeroes the shared rubbish_size before leaving, so a later scan in this
                    // process counts up to 0.
                    AdConfig.getInstance().rubbish_size=0;
                    toFinish()
                }
                .subscribe()
    }

    private fun startTest() {
        // All six result icons start hidden and all six spinners visible; each scan step swaps one
        // pair.
        findViewById<ImageView>(R.id.kheft_gnnlmkb).visibility = View.GONE
        findViewById<ImageView>(R.id.ectrad_ddnk).visibility = View.GONE
        findViewById<ImageView>(R.id.wbqbm_jdwn_mfccdm).visibility = View.GONE
        findViewById<ImageView>(R.id.ufnlrd_vcas).visibility = View.GONE
        findViewById<ImageView>(R.id.iomol_rmgj).visibility = View.GONE
        findViewById<ImageView>(R.id.nszrc_ltyli_ixdxvz).visibility = View.GONE

        findViewById<ProgressBar>(R.id.flxaltk_opdmf_humxy).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.ladopo_qpbwroh_xgrmv).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.ztaksjf_knxjn).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.qago_fmjzb_xquyoz).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.rdjqapj_oaocm_kbwhl).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.eclm_ngxu_ijze).visibility = View.VISIBLE

        // Emits 0 to 11, the first after 800 ms and then every 800 ms. The odd ticks 1, 3, 5, 7
        // and 9 (at 1.6 s to 8 s) drive the steps, and completion follows tick 11 at about 9.6 s.
        mdDisposable = Flowable.intervalRange(0, 12, 800, 800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { aLong ->
                    when (aLong) {
                        // Each step runs a 1600 ms count, which matches the two-tick gap, so the
                        // next step starts when this count ends.
                        1L -> {
                            findViewById<ImageView>(R.id.kheft_gnnlmkb).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.flxaltk_opdmf_humxy).visibility = View.GONE
                            findViewById<CountView>(R.id.dplqsog_tcrqk_flhkw).setDuration(1600)//设置动画时间
                            findViewById<CountView>(R.id.dplqsog_tcrqk_flhkw).setNumberString(subbish_size.toString(), (subbish_size * 2).toString())

                        }
                        3L -> {
                            findViewById<ImageView>(R.id.ectrad_ddnk).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.ladopo_qpbwroh_xgrmv).visibility = View.GONE
                            findViewById<CountView>(R.id.dplqsog_tcrqk_flhkw).setDuration(1600)//设置动画时间
                            findViewById<CountView>(R.id.dplqsog_tcrqk_flhkw).setNumberString((subbish_size * 2).toString(), (subbish_size * 4).toString())


                        }
                        5L -> {
                            findViewById<ImageView>(R.id.wbqbm_jdwn_mfccdm).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.ztaksjf_knxjn).visibility = View.GONE
                            findViewById<CountView>(R.id.dplqsog_tcrqk_flhkw).setDuration(1600)//设置动画时间
                            findViewById<CountView>(R.id.dplqsog_tcrqk_flhkw).setNumberString((subbish_size * 4).toString(), (subbish_size * 6).toString())

                        }
                        7L -> {
                            findViewById<ImageView>(R.id.ufnlrd_vcas).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.qago_fmjzb_xquyoz).visibility = View.GONE
                            findViewById<CountView>(R.id.dplqsog_tcrqk_flhkw).setDuration(1600)//设置动画时间
                            findViewById<CountView>(R.id.dplqsog_tcrqk_flhkw).setNumberString((subbish_size * 6).toString(), (subbish_size * 8).toString())

                        }
                        9L -> {
                            findViewById<ImageView>(R.id.iomol_rmgj).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.rdjqapj_oaocm_kbwhl).visibility = View.GONE
                            findViewById<CountView>(R.id.dplqsog_tcrqk_flhkw).setDuration(1600)//设置动画时间
                            // The last step ends at the full rubbish_size rather than subbish_size
                            // * 10, so the remainder lost in the division by 10 reappears here.
                            findViewById<CountView>(R.id.dplqsog_tcrqk_flhkw).setNumberString((subbish_size * 8).toString(), AdConfig.getInstance().rubbish_size.toString())

                        }
                    }
                }
                .doOnComplete {
                    // The sixth icon has no tick of its own and appears only when the timer
                    // completes.
                    findViewById<ImageView>(R.id.nszrc_ltyli_ixdxvz).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.eclm_ngxu_ijze).visibility = View.GONE
                    // From here, the action button starts cleaning instead of asking to leave.
                    state = "立即清理"
                    findViewById<ImageView>(R.id.uxtrbhr_zalkn_lvxsv).setImageResource(R.mipmap.ujsldh_ahhx)
                    findViewById<TextView>(R.id.tkrjtql_rszsvp_horzvc).text = "扫描完成"
                }
                .subscribe()
    }

    /**
     * Any pause disposes the running timer and finishes the activity, so leaving the screen
     * mid-scan or mid-clean never reaches ResultActivity. It also clears isStartLoadGG, which
     * re-enables back presses.
     */
    override fun onPause() {
        super.onPause()
        if (mdDisposable != null) {
            mdDisposable!!.dispose()
        }
        isStartLoadGG = false
        finish()
    }


    private fun toFinish() {
        val intent = Intent(this, ResultActivity::class.java)
        // from_statu 2 and rubbishSize are read by ResultActivity. rubbishSize carries
        // subbish_size, a tenth of the configured value, not the zeroed rubbish_size.
        intent.putExtra("from_statu", 2)
        intent.putExtra("rubbishSize", subbish_size)
        startActivity(intent)
        // Finishing here removes this activity from the back stack, so returning from
        // ResultActivity does not show the finished clean screen.
        finish()
    }
}
