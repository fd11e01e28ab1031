/*
 * Shows the details of one Wi-Fi network and watches the system's Wi-Fi broadcasts to see whether
 * that network connects or drops. actionStart stores the network and a listener in static fields
 * and then starts the screen, which reads them instead of intent extras. initView and initData,
 * hooks of BaseActivity2, fill the views and register a receiver that onDestroy unregisters. The
 * receiver notifies the listener and closes the screen when the target network connects or
 * disconnects, and it reacts to authentication errors according to isNeedPassword.
 */
package com.sellemex.result

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lq.wifi.straining.R
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.ToastUtils
import com.zennora.core.WifiConnectInfo
import com.zennora.core.WifiConnectListener
import com.wifikit.core.WifiTools
import com.wifikit.core.WifiUtils

class WifiDetailActivity : BaseActivity2() {
    /**
     * Holds the last detailed state reported by the receiver. It starts as IDLE and is overwritten
     * by every network-state broadcast that carries network info.
     */
    private var state = NetworkInfo.DetailedState.IDLE
    private var mBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Picks how an authentication error is handled. It stays -1 until initData runs and is set to
     * 1 when the shown network is not connected; the receiver branches on 0 and 1.
     */
    private var isNeedPassword = -1
    /**
     * Set once the receiver reports that a stored record is wrong.
     */
    private var isClearWifi = false
    private val TAG = "WifiDetailActivity"
    override fun initView(savedInstanceState: Bundle?) {
        // Both preference flags are set to true every time this screen is built.
        SpUtils["isFirst"] = true
        SpUtils["isFirst1"] = true
        StatusBarHelper.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.slaaswd_xcujw))
        findViewById<ImageView>(R.id.hfkfzak_ptuv).setOnClickListener { finish() }
        findViewById<TextView>(R.id.zavicld_cnne_ufisbz).setOnClickListener {
            // The system Wi-Fi settings screen is started, with request code 1001, from the block
            // handed to loadInter.
            loadInter(this){
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivityForResult(intent, 1001)
            }
        }
        // Registered here and unregistered in onDestroy, so broadcasts reach this screen only
        // while it exists.
        registerReceiver()
    }

    /**
     * Creates the receiver once, checking again inside the lock, so registering and unregistering
     * always use the same instance.
     */
    private fun getReceiver(): BroadcastReceiver? {
        if (null == mBroadcastReceiver) {
            synchronized(WiFiConnectReceiver::class.java) {
                if (null == mBroadcastReceiver) {
                    mBroadcastReceiver = WiFiConnectReceiver()
                }
            }
        }
        return mBroadcastReceiver
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        // Listening to both actions lets the receiver follow connection progress and also see
        // supplicant authentication errors.
        registerReceiver(getReceiver(), intentFilter)
    }

    private fun unRegisterReceiver() {
        if (null != mBroadcastReceiver) {
            // unregisterReceiver throws if the receiver is not registered. That exception is
            // ignored here so that destroying the screen still completes.
            try {
                unregisterReceiver(mBroadcastReceiver)
            } catch (e: Exception) {
            }
        }
    }

    override fun initData() {
        // Reads the static network info set by actionStart. If actionStart was never called, these
        // texts receive null values.
        findViewById<TextView>(R.id.ajilnbo_bqtikas_hpbio).text = mWifiInfo?.ssid
        findViewById<TextView>(R.id.ywskc_feunqay_zpyqfb).text = mWifiInfo?.signalStrength.toString() + "%"
        findViewById<TextView>(R.id.dabwgc_vcat_vgnptou).text = mWifiInfo?.security
        if (mWifiInfo?.isConnected() == true) {
            findViewById<TextView>(R.id.zavicld_cnne_ufisbz).text = "断开连接"
            findViewById<LinearLayout>(R.id.goxdf_umsuzv).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.xaxbq_bzkwtvh_nximcil).visibility = View.VISIBLE
            // Link speed and IP address come from the system's current connection, not from
            // mWifiInfo. They are shown only when the passed network is marked connected.
            val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            val connectionInfo = wifiManager.connectionInfo
            // linkSpeed is reported in Mbps, hence the suffix.
            val speed = connectionInfo.linkSpeed
            findViewById<TextView>(R.id.huqpl_mxrzqif).text = speed.toString() + "Mbps"
            findViewById<TextView>(R.id.qsbs_hirg).text  = WifiUtils.intToIp(connectionInfo.ipAddress)
        }else{
            findViewById<TextView>(R.id.zavicld_cnne_ufisbz).text = "立即连接"
            // Routes later authentication errors to the wrong-password branch of the receiver.
            isNeedPassword = 1
        }

        loadNative(this, findViewById<FrameLayout>(R.id.loefm_fcont_jrns))
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterReceiver()
    }

    override fun setLayoutId(): Int {
        return R.layout.fldztyi_xuixy_gyry
    }

    /**
     * 监听wifi连接状态的广播接收器
     */
    inner class WiFiConnectReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                try {
                    if (intent.hasExtra(WifiManager.EXTRA_NETWORK_INFO)) {
                        // The !! throws if the extra is present but null. The surrounding catch
                        // prints that exception, and it does the same when mWifiInfo is null
                        // below.
                        val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)!!
                        val state = info.detailedState
                        Log.e(TAG, "" + state.toString())
                        when (state) {
                            NetworkInfo.DetailedState.IDLE -> {
                                this@WifiDetailActivity.state = NetworkInfo.DetailedState.IDLE
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.SCANNING -> {
                                this@WifiDetailActivity.state = NetworkInfo.DetailedState.SCANNING
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTING -> {
                                this@WifiDetailActivity.state = NetworkInfo.DetailedState.DISCONNECTING
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTED -> {
                                this@WifiDetailActivity.state = NetworkInfo.DetailedState.DISCONNECTED
                                Log.e(TAG, "DISCONNECTED")
                                // Only a screen opened for an already connected network reacts:
                                // the listener hears DISCONNECTED and the screen closes. For a
                                // network that was not connected, a disconnect is only recorded.
                                if (mWifiInfo!!.isConnected()) {
                                    listener?.connectChange("DISCONNECTED")
                                    finish()
                                }
                            }
                            NetworkInfo.DetailedState.FAILED -> {
                                this@WifiDetailActivity.state = NetworkInfo.DetailedState.FAILED
                                Log.e(TAG, "FAILED")
                            }
                            NetworkInfo.DetailedState.BLOCKED -> {
                                this@WifiDetailActivity.state = NetworkInfo.DetailedState.BLOCKED
                                Log.e(TAG, "BLOCKED")
                            }
                            NetworkInfo.DetailedState.CONNECTING -> {
                                this@WifiDetailActivity.state = NetworkInfo.DetailedState.CONNECTING
                                Log.e(TAG, "CONNECTING")
                            }
                            NetworkInfo.DetailedState.AUTHENTICATING -> {
                                this@WifiDetailActivity.state = NetworkInfo.DetailedState.AUTHENTICATING
                                Log.e(TAG, "AUTHENTICATING")
                            }
                            NetworkInfo.DetailedState.OBTAINING_IPADDR -> {
                                this@WifiDetailActivity.state = NetworkInfo.DetailedState.OBTAINING_IPADDR
                                Log.e(TAG, "OBTAINING_IPADDR： 额外信息：" + info.extraInfo)
                            }
                            NetworkInfo.DetailedState.CONNECTED -> {
                                this@WifiDetailActivity.state = NetworkInfo.DetailedState.CONNECTED
                                Log.e(TAG, "CONNECTED")
                                val wifiSSID = WifiUtils.getWifiSSID()
                                // Closes only if the screen was opened for an unconnected network
                                // and the current SSID, with double quotes removed, equals the
                                // stored one. For example, a reported "\"Home\"" becomes Home and
                                // matches an ssid of Home.
                                if (!mWifiInfo!!.isConnected() && wifiSSID.replace("\"", "") == mWifiInfo!!.ssid) {
                                    listener?.connectChange("CONNECTED")
                                    ToastUtils.showShort("连接成功")

                                    finish()
                                }
                            }
                            NetworkInfo.DetailedState.SUSPENDED -> {
                                this@WifiDetailActivity.state = NetworkInfo.DetailedState.SUSPENDED
                                Log.e(TAG, "SUSPENDED")
                            }
                            else -> {
                                // States not listed above, such as VERIFYING_POOR_LINK, are
                                // recorded as IDLE.
                                this@WifiDetailActivity.state = NetworkInfo.DetailedState.IDLE
                                Log.e(TAG, "Default")
                            }
                        }
                    } else {
                        Log.e(TAG, "广播中没有：WifiManager.EXTRA_NETWORK_INFO")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (intent?.action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                // getIntExtra returns -1 when the extra is absent, which never equals
                // ERROR_AUTHENTICATING, so such broadcasts are ignored.
                val errorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                if (errorCode == WifiManager.ERROR_AUTHENTICATING) {
                    // -1 (a network opened while connected) runs neither branch. 0 means a stored
                    // record is wrong and 1 (a network opened to connect) means a wrong password.
                    // Both drop the attempt through unConnectWifi and re-enable the button.
                    when (isNeedPassword) {
                        0 -> {
                            ToastUtils.showShort("该WiFi保留错误的记录,请前往系统设置页面清除")
                            isClearWifi = true
                            // Re-enabling the button lets the user act on the new label.
                            findViewById<TextView>(R.id.zavicld_cnne_ufisbz).isEnabled = true
                            findViewById<TextView>(R.id.zavicld_cnne_ufisbz).text = "清除错误的WiFi记录"
                            WifiTools.getInstance().unConnectWifi(mWifiInfo?.ssid, mWifiInfo?.capabilities, true)
                        }
                        1->{//密码错误
                            ToastUtils.showShort("密码错误")
                            findViewById<TextView>(R.id.zavicld_cnne_ufisbz).isEnabled = true
                            findViewById<TextView>(R.id.zavicld_cnne_ufisbz).text = "立即连接"
                            WifiTools.getInstance().unConnectWifi(mWifiInfo?.ssid, mWifiInfo?.capabilities, true)
                        }
                    }


                }
            }
        }
    }

    companion object {
        /**
         * These static fields are shared by every instance. Each actionStart call replaces them,
         * so any open detail screen reflects whichever network was passed last.
         */
        private var mWifiInfo: WifiConnectInfo? = null
        private var listener: WifiConnectListener? = null
        /**
         * Stores the network and listener, then starts the screen. Opening the screen with a plain
         * intent would leave mWifiInfo at its previous value or null, because the screen reads no
         * extras.
         */
        fun actionStart(activity: Activity, wifiInfo: WifiConnectInfo, wiFiConnectListener: WifiConnectListener?) {
            mWifiInfo = wifiInfo
            listener = wiFiConnectListener
            activity.startActivity(Intent(activity, WifiDetailActivity::class.java))
        }
    }
}
