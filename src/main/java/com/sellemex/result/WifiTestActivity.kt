/*
 * Shows the current Wi-Fi connection's IP address, router BSSID and subnet mask, and runs a timed
 * check that reveals results one at a time. The test button goes through loadFull before startTest
 * runs. The state string both labels the phase and blocks a second start while one is running.
 * startTest hides six result texts and shows three spinners, then an RxJava interval ticks once
 * per second for seven ticks. At ticks 2 and 4 a spinner is swapped for its text, and the third is
 * swapped in a loadFull callback after completion. The subscription is kept in mdDisposable so
 * that back press and destroy can cancel it.
 */
package com.sellemex.result

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.lq.wifi.straining.R
import com.lorsabex.common.loadFull
import com.lorsabex.common.loadNative
import com.umeng.analytics.MobclickAgent
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.DeviceUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.ToastUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class WifiTestActivity :BaseActivity2(){

     /**
      * Holds the running interval subscription. It is null until the first startTest and is
      * replaced on each new run.
      */
     private var mdDisposable: Disposable?=null;
    override fun setLayoutId(): Int {
        return R.layout.uaeltc_ifzxpge_cmki;
    }

    override fun initView(mSaveInstanceState: Bundle?) {
        SpUtils.set("isFirst1", true);
        SpUtils.set("isFirst", true);
        // Records the Umeng analytics event aqtest each time the screen is created.
        MobclickAgent.onEvent(this,"aqtest")
        var rootLayout= findViewById<RelativeLayout>(R.id.vuawok_ouuw);
        StatusBarHelper.setPaddingSmart(this,rootLayout);
        var backView=findViewById<ImageView>(R.id.ycqd_cpdl_onmgebi)
        // The back image goes through onBackPressed, so the override below disposes any running
        // test before closing.
        ClickUtils.doubleClick(backView,object : ClickUtils.OnEvent{
            override fun onEventClick() {
                onBackPressed()
            }

        })
        var testButton = findViewById<ImageView>(R.id.dhido_hhogkr);
        ClickUtils.doubleClick(testButton, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // The start check runs inside the callback given to loadFull, so a test starts
                // only when that callback is invoked.
                loadFull(this@WifiTestActivity){
                    // Only the two idle labels allow a start. During a run a toast is shown
                    // instead, so only one interval runs at a time.
                    if(state=="开始检测"||state=="再次检测") {
                       startTest();
                    }else{
                        ToastUtils.showShort("正在检测中...");
                    }
                }
            }

        })
        loadNative();
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (wifiManager != null) {
            // getIpAddress packs the address into an int with the first octet in the low byte,
            // hence the conversion below.
            val wifiInfo = wifiManager.getConnectionInfo()
            // 获取本机IP地址
            val wifiIP: String = intIP2StringIP(wifiInfo.getIpAddress())
            // 获取路由器BSSID
            val wifiMac: String? = wifiInfo.getBSSID()
            // 获取子网掩码
            val wifiMask: String? = DeviceUtils.getIpAddrMask()

            findViewById<TextView>(R.id.zgma_ozaqs).setText(wifiIP.toString());
            findViewById<TextView>(R.id.vzig_sjqfu).setText(wifiMac);
            findViewById<TextView>(R.id.pdmfkdx_zywfjjj_yndr).setText(wifiMask);
        }

    }
    private fun loadNative() {
        val nativeContainer= findViewById<FrameLayout>(R.id.shaz_lkrxai)
        loadNative(this,nativeContainer);
    }

    fun intIP2StringIP(ip: Int): String {
        return (ip and 0xFF).toString() + "." +
                (ip shr 8 and 0xFF) + "." +
                (ip shr 16 and 0xFF) + "." +
                (ip shr 24 and 0xFF)
    }

    /**
     * Button-phase label: 开始检测 before any run, 检测中... during one, and 再次检测 after it. The click
     * handler compares it to decide whether to start.
     */
    var state="开始检测";
    fun startTest(){
        // Swaps the static image for the Lottie animation and sets the button to its in-progress
        // image.
        findViewById<ImageView>(R.id.drlpe_tuzxs_lazha).visibility=View.GONE;

            findViewById<LottieAnimationView>(R.id.fqtwesq_cimskq_mystc).visibility=View.VISIBLE;

        findViewById<LottieAnimationView>(R.id.fqtwesq_cimskq_mystc).playAnimation();
        state ="检测中...";
        findViewById<ImageView>(R.id.dhido_hhogkr).setImageResource(R.mipmap.fljct_bderect);
        // Hides all six result texts first, so a repeated run starts blank; only three of them are
        // revealed again below.
        findViewById<TextView>(R.id.hsjq_atidmq_mavnd).visibility=View.GONE;
        findViewById<TextView>(R.id.ogphi_hgwfc_kbvnicb).visibility=View.GONE;
        findViewById<TextView>(R.id.upbfki_qebfatr).visibility=View.GONE;
        findViewById<TextView>(R.id.ectrad_ddnk).visibility=View.GONE;
        findViewById<TextView>(R.id.wbqbm_jdwn_mfccdm).visibility=View.GONE;
        findViewById<TextView>(R.id.ufnlrd_vcas).visibility=View.GONE;



        // One spinner per revealed text, each hidden when its text appears.
        findViewById<ProgressBar>(R.id.ladopo_qpbwroh_xgrmv).visibility=View.VISIBLE;
        findViewById<ProgressBar>(R.id.ztaksjf_knxjn).visibility=View.VISIBLE;
        findViewById<ProgressBar>(R.id.qago_fmjzb_xquyoz).visibility=View.VISIBLE;

            // 每秒一次，共7次，逐项显示检测结果
            mdDisposable= Flowable.intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // intervalRange emits 0 through 6, the first at once and then one per
                        // second, so tick 2 lands about 2 s in and tick 4 about 4 s in. observeOn
                        // comes first, so these view changes run on the main thread; other ticks
                        // change nothing.
                        when (it) {
                            2L->{
                                findViewById<TextView>(R.id.ectrad_ddnk).visibility=View.VISIBLE;
                                findViewById<ProgressBar>(R.id.ladopo_qpbwroh_xgrmv).visibility=View.GONE;
                            }
                            4L->{
                                findViewById<TextView>(R.id.wbqbm_jdwn_mfccdm).visibility=View.VISIBLE;
                                findViewById<ProgressBar>(R.id.ztaksjf_knxjn).visibility=View.GONE;
                            }
                        }
                    }.doOnComplete {
                        // Runs after tick 6, about 6 s in. It restores the idle look, and the
                        // repeat label allows a new start.
                        state ="再次检测";
                        findViewById<ImageView>(R.id.dhido_hhogkr).setImageResource(R.mipmap.xefiklr_wuuhg);

                        findViewById<ImageView>(R.id.drlpe_tuzxs_lazha).visibility=View.VISIBLE;

                            findViewById<LottieAnimationView>(R.id.fqtwesq_cimskq_mystc).visibility=View.GONE;


                        // Paused as well as hidden, so it does not keep playing while invisible.
                        findViewById<LottieAnimationView>(R.id.fqtwesq_cimskq_mystc).pauseAnimation();
                        // The third result appears only in loadFull's callback, so it waits on
                        // that call even though state already allows a new run.
                        loadFull(this){
                            findViewById<TextView>(R.id.ufnlrd_vcas).visibility=View.VISIBLE;
                            findViewById<ProgressBar>(R.id.qago_fmjzb_xquyoz).visibility=View.GONE;
                        }

                    }.subscribe();
    }

    override fun initData() {

    }
    override fun onBackPressed() {
        // Safe call because mdDisposable is null until a test starts. Disposing stops further
        // ticks and the completion step.
        mdDisposable?.dispose();
        super.onBackPressed()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Disposed here too for exits that skip onBackPressed; disposing an already disposed
        // subscription has no effect.
        mdDisposable?.dispose();
    }
}
