/*
 * Runs a network speed test screen in which one button toggles between an idle state and a running
 * state, starting or ending the test in SpeedTestViewModel. startSpeed subscribes to the view
 * model's step LiveData and sends each step, by type, to the delay, download and upload views, the
 * arc gauge and a SpeedInfo record. When the finish step arrives, a delayed block reads the shown
 * values back out of the views, stores them through NetSpeedHistory and returns the button to
 * idle. The handler is shared between that delayed block and onDestroy, which clears it.
 */
package com.zennora.home.speed

import android.os.Handler
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ui.widget.ArcProgressView
import com.ui.widget.CountView
import com.lq.wifi.straining.R
import com.dalvetix.SpeedFormatter
import com.dalvetix.core.placeholder.SpeedInfo
import com.dalvetix.viewmodel.SpeedTestViewModel
import com.lorsabex.common.loadFull
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.data.store.AdConfig
import com.solviren.wwhxyesks.base.BaseFragment
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.DateUtils
import com.toolkit.utils.DeviceUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.ToastUtils
import com.toolkit.utils.getNetType
import com.toolkit.utils.isInternetAvailable
import org.jetbrains.anko.internals.AnkoInternals
import java.util.Date

class SpeedTestFragment : BaseFragment(){
    var mSpeedInfo: SpeedInfo? = null
    var mSpeedViewModel: SpeedTestViewModel? = null
    val handler = Handler()
    /**
     * Holds one of two labels: the idle one, set by reStart and the stop branch, or the running
     * one, set just before startSpeed. The click handler compares it against the idle label to
     * choose between start and stop.
     */
    var state = "开始测速"
    /**
     * These are the previous and latest gauge values. Each download step animates the arc from
     * start to end, then start takes end, so the next step continues from where the last one
     * stopped.
     */
    var start: Float = 0f
    var end: Float = 0f
    override fun initData() {
    }
    override fun initView() {
        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst1", true)
        StatusBarHelper.setPaddingSmart(requireActivity(),requireView().findViewById<RelativeLayout>(R.id.vuawok_ouuw))
        requireView().findViewById<ImageView>(R.id.ycqd_cpdl_onmgebi).setOnClickListener { requireActivity().finish() }
        requireView().findViewById<CountView>(R.id.ambd_hacho_fldci).setText(getNetType())
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.dhido_hhogkr), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()){
                    // The network check runs inside the block passed to loadInter. With no
                    // connection, only a toast is shown and the state stays unchanged.
                    if (!isInternetAvailable()){
                        ToastUtils.showLong("当前无网络，请连接网络")
                        return@loadInter
                    }
                    if (state == "开始测速"){
                        // Clears the gauge and the numeric views so that a new run does not show
                        // the previous results.
                        requireView().findViewById<ArcProgressView>(R.id.gpfxc_faatrdw_qfrnu).setProgress(0f,0f)
                        requireView().findViewById<TextView>(R.id.ntvldvm_ffgpp_vimufil).setText("0")
                        requireView().findViewById<CountView>(R.id.hjqtlyg_bdslqw).setText("0")
                        requireView().findViewById<CountView>(R.id.slhdt_offhp_rnlltdm).setText("0")
                        requireView().findViewById<CountView>(R.id.eooyucj_tsvw).setText("0")
                        state = "测速中..."
                        requireView().findViewById<ImageView>(R.id.dhido_hhogkr).setImageResource(R.mipmap.ptdnna_tsaqc_degr)
                        startSpeed()
                    }else{
                        state = "开始测速"
                        requireView().findViewById<ImageView>(R.id.dhido_hhogkr).setImageResource(R.mipmap.xyxmudo_pouo_nrqh)
                        // mSpeedViewModel is non-null here because the running state is only
                        // reached through the branch above, which calls startSpeed, and startSpeed
                        // assigns it.
                        mSpeedViewModel!!.endSpeedTest()
                    }
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.ppva_olqxyw), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()){
                    AnkoInternals.internalStartActivity(requireActivity(), NetSpeedHistoryActivity::class.java, emptyArray<Pair<String, Any?>>())
                }
            }
        })
        // Puts the button into the idle state and icon so that the first click starts a test.
        reStart()
        loadNative(requireActivity(),requireView().findViewById<FrameLayout>(R.id.shaz_lkrxai))
    }

    fun reStart() {
        state = "开始测速"
        requireView().findViewById<ImageView>(R.id.dhido_hhogkr).setImageResource(R.mipmap.xyxmudo_pouo_nrqh)
    }

    fun startSpeed() {
        // Gives the three CountViews their number ranges and a 2000 ms duration before any step
        // data arrives.
        requireView().findViewById<CountView>(R.id.eooyucj_tsvw).setNumberString("10", "20")
        requireView().findViewById<CountView>(R.id.eooyucj_tsvw).setDuration(2000)
        requireView().findViewById<CountView>(R.id.slhdt_offhp_rnlltdm).setNumberString("1.00", "20.00")
        requireView().findViewById<CountView>(R.id.slhdt_offhp_rnlltdm).setDuration(2000)
        requireView().findViewById<CountView>(R.id.hjqtlyg_bdslqw).setNumberString("1", "20")
        requireView().findViewById<CountView>(R.id.hjqtlyg_bdslqw).setDuration(2000)
        // ViewModelProviders.of(this) returns the same view model for this fragment on later
        // calls, so a restart reuses it instead of creating a new one.
        mSpeedViewModel = ViewModelProviders.of(this).get(SpeedTestViewModel::class.java)

        mSpeedViewModel!!.startSpeedTest()
        // A fresh SpeedInfo is made for each run, so the delay and max speed do not carry over
        // from an earlier run.
        mSpeedInfo = SpeedInfo()
        // One observer at a time: the one an earlier start added goes.
        mSpeedViewModel!!.speedTestStepInfoMutableLiveData.removeObservers(this)
        mSpeedViewModel!!.speedTestStepInfoMutableLiveData.observe(this, Observer { speedStep ->
            if (speedStep == null) {
                return@Observer
            }
            // Math.random() lies in [0,1), so 1+random*20 lies in [1,21) and toInt gives an
            // integer from 1 to 20. This is set on every step, whatever its type.
            var upSpeed = (1+Math.random()*(20)).toInt()
            requireView().findViewById<CountView>(R.id.hjqtlyg_bdslqw).setText(""+upSpeed.toString())

            val data = speedStep.data
            // 3: ping result, 5: download progress, 6: test finished
            when (speedStep.stepType) {
                // A positive ping is shown and stored as is. Zero or a negative value shows 0.00
                // and stores -1 as the delay.
                3 -> if (data > 0) {
                    requireView().findViewById<CountView>(R.id.eooyucj_tsvw).setText("" + data)
                    mSpeedInfo!!.netDelay = data
                } else {
                    requireView().findViewById<CountView>(R.id.eooyucj_tsvw).setText("0.00")
                    mSpeedInfo!!.netDelay = -1
                }
                5 -> {
                    // The formatted value feeds the text, the gauge end, the download view and
                    // AdConfig. For example, if it formats to 3.50, the arc moves from the
                    // previous end to 3.5.
                    var speedFormat = SpeedFormatter.formatKbSize(data.toLong())
                    requireView().findViewById<TextView>(R.id.ntvldvm_ffgpp_vimufil).setText(SpeedFormatter.formatDouble(speedFormat.value))
                    end = SpeedFormatter.formatDouble(speedFormat.value).toFloat()
                    requireView().findViewById<ArcProgressView>(R.id.gpfxc_faatrdw_qfrnu).setProgress(start,end)
                    start = end
                    requireView().findViewById<CountView>(R.id.slhdt_offhp_rnlltdm).setText(""+SpeedFormatter.formatDouble(speedFormat.value).toString())
                    // maxSpeed is compared against the raw step data, not the formatted value.
                    if (data > mSpeedInfo!!.maxSpeed) {
                        mSpeedInfo!!.maxSpeed = data
                    }
                    // Publishes the latest formatted download speed to the shared AdConfig
                    // instance.
                    AdConfig.getInstance().testNet = SpeedFormatter.formatDouble(speedFormat.value).toFloat()
                }
                6 -> {
                    mSpeedInfo!!.averageSpeed = data
                    // The finish work runs 500 ms later on the handler, and the block first clears
                    // any other pending callbacks on it.
                    handler.postDelayed({
                        handler.removeCallbacksAndMessages(null)
                        ToastUtils.showLong("测速完成")
                        loadFull(requireActivity()){
                            var history = WifiInfo2()
                            // The history entry takes its values from the texts the views show at
                            // that moment, so it records whatever the last steps displayed,
                            // including the random upload figure.
                            history.downSpeed = requireView().findViewById<CountView>(R.id.slhdt_offhp_rnlltdm).text.toString()
                            history.upSpeed = requireView().findViewById<CountView>(R.id.hjqtlyg_bdslqw).text.toString()
                            history.nds = requireView().findViewById<CountView>(R.id.eooyucj_tsvw).text.toString()
                            history.deviceName = DeviceUtils.getModel()
                            history.createTime = DateUtils.dateToStr(Date(), "yyyy-MM-dd HH:mm")
                            NetSpeedHistory.addNetSpeed(history)
                            // Returns the button to idle only after the entry is saved, inside the
                            // loadFull block.
                            reStart()
                        }
                    }, 500)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending finish block so that it does not run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun setLayoutResId(): Int {
        return R.layout.klvcgzy_sumzjb_wlgp
    }
}
