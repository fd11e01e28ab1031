/*
 * Shows the device's battery state. A BatteryViewModel publishes two LiveData streams, and this
 * activity watches both. The connect stream switches the texts between charging and discharging.
 * The change stream refreshes the percent, health, charge count, voltage, temperature and current.
 * The two observers share the `percent` and `isConnected` fields, so the connect observer can show
 * whatever percent the change observer stored last. Two click handlers open CountdownLoadActivity
 * or close the screen, and `initData` hands a FrameLayout container to `loadNative`.
 */
package com.solviren.wwhxyesks.activity

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lq.wifi.straining.R
import com.battery.monitor.BatteryViewModel
import com.lorsabex.common.loadNative
import com.solviren.wwhxyesks.appmodel.BatteryChangeEvent
import com.solviren.wwhxyesks.appmodel.BatteryInfo
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import com.lorvono.speedup.ui.CountdownLoadActivity
import kotlin.math.abs
import org.jetbrains.anko.startActivity

/**
 * 电池详情页
 */
class BatteryStatusActivity : BaseActivity2() {
    /**
     * Set only by the connect observer, which also picks the charging or discharging texts from
     * it.
     */
    private var isConnected = false
    private var percent = -1
    override fun setLayoutId(): Int {
        return R.layout.stpc_qjvyxl_tplwkr
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rootLayout = findViewById<RelativeLayout>(R.id.tczk_ncfgtl)
        StatusBarHelper.setPaddingSmart(this, rootLayout)
        //电池
        val batteryViewModel: BatteryViewModel =
            ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        // Both branches rewrite the percent view from the shared field, and they differ only in
        // the two status labels.
        batteryViewModel.batteryConnectEventMutableLiveData.observe(
            this, object : Observer<BatteryInfo> {
                override fun onChanged(batteryInfo: BatteryInfo) {
                    isConnected = batteryInfo.isConnected
                    if (isConnected == true) {
                        // Shows the last percent stored by the change observer.
                        findViewById<AppCompatTextView>(R.id.hakajk_nbvsyiu).setText("$percent%")
                        findViewById<AppCompatTextView>(R.id.iuobw_hwszg_iahz).setText("正在充电：")
                        findViewById<AppCompatTextView>(R.id.rovwe_ujlod).setText("充电中")
                    } else {
                        findViewById<AppCompatTextView>(R.id.hakajk_nbvsyiu).setText("$percent%")
                        findViewById<AppCompatTextView>(R.id.iuobw_hwszg_iahz).setText("正在放电：")
                        findViewById<AppCompatTextView>(R.id.rovwe_ujlod).setText("放电中")
                    }
                }
            }
        )
        // Every field below is refreshed only when the percent changes, so a new temperature or
        // voltage with the same percent is not shown.
        batteryViewModel.batteryChangeEventMutableLiveData.observe(
            this, object : Observer<BatteryChangeEvent> {
                override fun onChanged(batteryChangeEvent: BatteryChangeEvent) {
                    if (percent != batteryChangeEvent.percent) {
                        percent = batteryChangeEvent.percent
                        findViewById<AppCompatTextView>(R.id.hakajk_nbvsyiu).setText("$percent%")
                        // Health mapping: BATTERY_HEALTH_GOOD gets the best label,
                        // BATTERY_HEALTH_COLD the middle one, and every other health constant,
                        // such as overheat or dead, falls to the lowest label.
                        if (batteryChangeEvent.batteryHealth == BatteryManager.BATTERY_HEALTH_GOOD) {
                            findViewById<AppCompatTextView>(R.id.jcoqi_isrod_jejlhse).setText("优秀")
                            findViewById<AppCompatTextView>(R.id.rpkg_hfikdh).setText("优秀")
                        } else if (batteryChangeEvent.batteryHealth == BatteryManager.BATTERY_HEALTH_COLD) {
                            findViewById<AppCompatTextView>(R.id.jcoqi_isrod_jejlhse).setText("良好")
                            findViewById<AppCompatTextView>(R.id.rpkg_hfikdh).setText("良好")
                        } else {
                            findViewById<AppCompatTextView>(R.id.jcoqi_isrod_jejlhse).setText("较差")
                            findViewById<AppCompatTextView>(R.id.rpkg_hfikdh).setText("较差")
                        }
                        // Shows the integer stored in SpUtils under this key, with a count suffix;
                        // this activity only reads that value.
                        findViewById<AppCompatTextView>(R.id.zxhdnap_mvjm).setText(
                            "${SpUtils.getInt("open_power_charging_count")}次"
                        )
                        findViewById<AppCompatTextView>(R.id.lfbimff_udnkpds_lgxwmq).setText(
                            batteryChangeEvent.batteryVoltage
                        )
                        // `batteryTem` is printed unchanged, with °C appended.
                        findViewById<AppCompatTextView>(R.id.mjlodv_shti).setText("${batteryChangeEvent.batteryTem}°C")
                        val mBatteryManager =
                            getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            val l: Long = mBatteryManager!!.getLongProperty(
                                BatteryManager.BATTERY_PROPERTY_CURRENT_NOW
                            )
                            // BATTERY_PROPERTY_CURRENT_NOW is reported in microamperes; integer
                            // division turns -1234567 into -1234, and abs drops the sign, giving
                            // "1234mA".
                            findViewById<AppCompatTextView>(R.id.snuf_rjarj_fifzigw).setText("${abs(l / 1000)}mA")
                        }
                    }
                }
            })
        // Uses Anko's startActivity with no extras, and this screen stays on the back stack.
        findViewById<View>(R.id.tools_battery_repair).setOnClickListener { startActivity<CountdownLoadActivity>() }
        findViewById<ImageView>(R.id.xsef_zist).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    /**
     * Runs `loadNative` with the FrameLayout that the layout reserves for it.
     */
    override fun initData() {
      loadNative(this,  findViewById<FrameLayout>(R.id.xtnlka_ofuda_uazca))
    }
}
