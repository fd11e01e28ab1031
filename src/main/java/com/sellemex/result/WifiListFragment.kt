/*
 * Shows the Wi-Fi home tab: a scanned network list, a header with the connection status, three
 * status panels, a banner, tool tiles and a startup version check. WifiScanner.scanWiFiList sends
 * results to wiFiObserver, which fills wifiAdapter and calls saveWifiName to set the header and
 * the Wi-Fi name stored in AdConfig. Wi-Fi on/off reports go to showWifiOpen or showWifiClose.
 * After 500 ms, showWifiOpen reads the live connection, picks the panel through setConnectInfo and
 * marks the list row whose SSID matches. The fields wifiOpen and locationGranted, written by
 * observer callbacks, decide which panel setConnectInfo shows. Most taps run their action inside
 * the loadInter callback.
 */
package com.sellemex.result

import android.content.Intent
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.scanner.adapter.HomeBannerAdapter
import com.app.scanner.adapter.WifiListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.network.api.ServiceCreator
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.appmodel.ChannelConfig
import com.solviren.wwhxyesks.appmodel.EventMessage
import com.solviren.wwhxyesks.appmodel.VersionInfo
import com.solviren.wwhxyesks.appmodel.ViewTypeItem
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.lorsabex.common.checkPermission
import com.lorsabex.common.getRandom
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.lorsabex.common.permissionLocation
import com.data.store.AdConfig
import com.ui.dialog.VersionDialog
import com.solviren.wwhxyesks.about.PermissionSettingsActivity
import com.solviren.wwhxyesks.activity.SpeedTestActivity
import com.solviren.wwhxyesks.activity.MenuActivity
import com.lorvono.speedup.ui.HomeCleanActivity
import com.solviren.wwhxyesks.base.BaseFragment
import com.zennora.home.web.WebLauncher
import com.toolkit.utils.AppUtils
import com.toolkit.utils.ChannelUtils
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.ToastUtils
import com.toolkit.utils.VersionChecker
import com.zennora.core.GpsGuideDialog
import com.zennora.core.WifiConnectInfo
import com.zennora.core.WifiConnectListener
import com.zennora.core.WifiConnectionInfo
import com.zennora.core.WifiHelper
import com.zennora.core.WifiObserver
import com.zennora.core.WifiScanner
import com.zennora.core.WifiSwitchDialog
import com.zennora.core.WifiSwitchListener
import com.youth.banner.Banner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * Implements WifiConnectListener so that WifiDetailActivity, which is given this fragment, can
 * report connection changes back through connectChange.
 */
class WifiListFragment : BaseFragment(), WifiConnectListener {
    /**
     * Created in initView before the first scan. The observer dereferences it with !!, so a scan
     * must not deliver results before this is set.
     */
    var wifiAdapter: WifiListAdapter? = null
    private var versionJob: Job? = null
    /**
     * Created lazily on first use and then reused. onGpsStateChange dismisses it once GPS is
     * reported on.
     */
    private var mGpsGuideDialog: GpsGuideDialog? = null
    private var versionDialog: VersionDialog? = null
    /**
     * Latest state from onWifiStateChange. While it is false, setConnectInfo returns early and
     * leaves the panels as showWifiClose set them.
     */
    var wifiOpen: Boolean = false
    val PROTECT: Int = 2
    /**
     * Starts true and is set false when the observer reports a location denial. It becomes true
     * again only after a later permission check and interstitial callback succeed. While it is
     * false, setConnectInfo forces the permission panel over the others.
     */
    var locationGranted: Boolean = true


    /**
     * Receives every result and state change from WifiScanner, both from initView and from each
     * later getWifiList call.
     */
    private val wiFiObserver: WifiObserver = object : WifiObserver {
        // the adapter's data setter is internal to the adapter library
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        override fun onWiFiListChange(wifiInfos: MutableList<WifiConnectInfo>?) {
            // Results (a scan, or GPS switched on) can come after the tab's view is gone.
            view ?: return
            // A null or empty result only resets the header text. The adapter keeps its previous
            // rows, so an earlier list stays visible.
            if (wifiInfos.isNullOrEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.ajilnbo_bqtikas_hpbio).setText("WiFi未连接")
                return
            }

            // The scan results carry their own isConnected flags, and saveWifiName reads those
            // flags right after the swap to rebuild the header.
            wifiAdapter!!.data = wifiInfos
            saveWifiName(wifiInfos)
            wifiAdapter!!.notifyDataSetChanged()
        }

        // Sets locationGranted to false before the layout checks, so a later setConnectInfo still
        // shows the permission panel even if this method returns early.
        override fun onLocationPermissionDeny() {
            locationGranted = false
            // If either panel is absent from the inflated layout, no visibility or listener is
            // touched.
            if (requireView().findViewById<LinearLayout>(R.id.meveae_nvdbi_rossrk) == null || requireView().findViewById<LinearLayout>(
                    R.id.udnc_zaeqack
                ) == null
            ) {
                return
            }
            // Hides both the connected panel and the Wi-Fi-off panel and shows only the permission
            // panel. setConnectInfo applies the same override while locationGranted is false.
            requireView().findViewById<AppCompatTextView>(R.id.ajilnbo_bqtikas_hpbio).setText("WiFi未连接")
            requireView().findViewById<LinearLayout>(R.id.udnc_zaeqack).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.meveae_nvdbi_rossrk).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.emxtpwj_qkntj_rltjj).setVisibility(View.VISIBLE)
            // Setting a new listener replaces any earlier one, so repeated denials leave a single
            // handler on the button.
            requireView().findViewById<TextView>(R.id.hkbta_thss_ayokbh).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Once the location permission check passes, with request code 3, the
                    // interstitial callback resets locationGranted and rescans. That lets setConnectInfo
                    // show the normal panels again.
                    checkPermission(requireActivity(), permissionLocation, 3) {
                        loadInter(requireActivity()) {
                            locationGranted = true
                            getWifiList()
                        }
                    }
                }
            })
        }

        // Unlike the other callbacks this one has no view check. It updates the header and then
        // reuses the shared GPS guide dialog.
        override fun onGpsPermissionDeny() {
            requireView().findViewById<AppCompatTextView>(R.id.ajilnbo_bqtikas_hpbio).setText("WiFi未连接")

            showGpsGuideDialog()
        }

        override fun onWifiStateChange(isOpen: Boolean) {
            view ?: return
            wifiOpen = isOpen
            if (isOpen) {
                showWifiOpen()
            } else {
                showWifiClose()
            }
        }

        // Only closes the guide. GPS turning off does not reopen it here; only onGpsPermissionDeny
        // shows it.
        override fun onGpsStateChange(isGpsOpen: Boolean) {
            if (isGpsOpen && mGpsGuideDialog != null && mGpsGuideDialog!!.isShowing) {
                mGpsGuideDialog!!.dismiss()
            }
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.ncyc_msgdjj
    }

    public override fun initView() {
        // Sets the flag on every initView, so the next onResume loads the native ad once and then
        // clears it.
        SpUtils.set("isFirst1", true)
        // Registration is what lets the @Subscribe method onEvent receive EventMessage posts on
        // the main thread.
        EventBus.getDefault().register(this)
        StatusBarHelper.setPaddingSmart(requireActivity(), requireView().findViewById<LinearLayout>(R.id.vuawok_ouuw))
        // Stores a fresh value from getRandom(2, 10) on each initView. The tile at
        // kgvjvqh_gbaw_elobzce reads it back to choose between a toast and
        // AnimatedLoadingActivity.
        AdConfig.getInstance().device_size = getRandom(2, 10)
        wifiAdapter = WifiListAdapter(requireActivity())
        // A plain row click opens system Wi-Fi settings through goWifisetting. The adapter's own
        // itemclick below opens the detail screen for that entry instead.
        wifiAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                goWifisetting()

            }
        })
        wifiAdapter?.itemclick = object : WifiListAdapter.OnItemClick {
            override fun onClick(item: WifiConnectInfo) {
                WifiDetailActivity.actionStart(requireActivity(), item, this@WifiListFragment)
            }
        }
        // The first scan starts before the adapter is attached to the RecyclerView. Results update
        // wifiAdapter, which is created just above.
        WifiScanner.scanWiFiList(context!!, wiFiObserver)
        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.uovabvr_wmsbj).setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.uovabvr_wmsbj).setAdapter(wifiAdapter)

        // The two banner pages are typed 1 and 2. addBannerLifecycleObserver ties the banner to
        // this fragment's lifecycle.
        val bannerAdapter = HomeBannerAdapter(listOf(ViewTypeItem(1), ViewTypeItem(2)))
        bannerAdapter.setActivity(requireActivity())
        requireView().findViewById<Banner<ViewTypeItem, HomeBannerAdapter>>(R.id.wifi_banner)
            .addBannerLifecycleObserver(this).setAdapter(bannerAdapter)

        // Starts the network version check, and versionJob keeps its handle so onDestroy can
        // cancel it.
        updateVersion()

        requireView().findViewById<AppCompatTextView>(R.id.orppq_psxy_cdsu)
            .getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG) //下划线


        // Each tile follows the same pattern: ClickUtils.doubleClick wraps the view, and the
        // navigation runs inside the loadInter callback, so the target opens only when that
        // callback fires.
        ClickUtils.doubleClick(requireView().findViewById<AppCompatTextView>(R.id.orppq_psxy_cdsu), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    WebLauncher.showUrl(
                        requireActivity(),
                        "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                        "备案"
                    )
                }

            }
        })
        ClickUtils.doubleClick(requireView().findViewById(R.id.udeywd_axwedm_glwjkra), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    startActivity<PermissionSettingsActivity>()
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById(R.id.home_clean_tile), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    startActivity<HomeCleanActivity>()
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById(R.id.tools_menu_tile), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    startActivity<MenuActivity>()
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById(R.id.prmi_epcz), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    startActivity<NetSpeedActivity>()
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById(R.id.mjad_ezdpxtz_vceai), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    startActivity<ScanProgressActivity>()
                }
            }
        })
        // SpeedTestActivity is opened with "type" 1 here and 3 on the next tile. Only that extra
        // tells the two entries apart.
        ClickUtils.doubleClick(requireView().findViewById(R.id.lovks_rfdz), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    startActivity<SpeedTestActivity>("type" to 1)
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById(R.id.hogu_lgjpe), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    startActivity<SpeedTestActivity>("type" to 3)
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById(R.id.kgvjvqh_gbaw_elobzce), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    // Reads the value stored by getRandom during initView. A value of zero or less
                    // shows a toast instead of opening the screen.
                    if (AdConfig.getInstance().device_size <= 0) {
                        ToastUtils.showLong("暂无蹭网设备")
                    } else {
                        val intent = Intent(activity, AnimatedLoadingActivity::class.java)
                        activity?.startActivity(intent)
                    }
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById(R.id.gtcupct_codlknc), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    startActivity<LoadingActivity>()
                }
            }
        })
        // Pull-to-refresh rescans and calls finishRefresh only inside the loadInter callback, so
        // the spinner stays until that callback runs.
        requireView().findViewById<SmartRefreshLayout>(R.id.dwgkgvz_jfqorv_gnbuj).setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadInter(requireActivity()) {
                        getWifiList()
                        refreshLayout.finishRefresh()
                    }
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }
            })
    }

    /**
     * Uses request code 1000, and onActivityResult rescans only for 1000. Returning from the 1001
     * launch in showWifiClose does not rescan there.
     */
    fun goWifisetting() {
        loadInter(requireActivity()) {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            startActivityForResult(intent, 1000)
        }
    }

    /**
     * Runs on the main thread. Only the "update_net_speed" message has a branch, and every other
     * message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageWrap: EventMessage) {
        val message: String? = messageWrap.message
        when (message) {
            "update_net_speed" -> getNetSpeedData()
        }
    }

    private fun getNetSpeedData() {
    }

    /**
     * Any status string from the detail screen is logged and handled the same way: a delayed
     * refresh through showWifiOpen.
     */
    public override fun connectChange(status: String) {
        Log.e("wifi connect status = ", status)
        showWifiOpen()
    }

    /**
     * Rescans with the same observer. It is reached from pull-to-refresh, the permission retry,
     * the Wi-Fi switch dialog and the settings result with code 1000.
     */
    fun getWifiList() {
        WifiScanner.scanWiFiList(context!!, wiFiObserver)
    }


    override fun initData() {
        getNetSpeedData()
    }

    /**
     * Waits 500 ms on the main looper before reading the connection, so the status is read after
     * that delay and not at the moment of the call.
     */
    fun showWifiOpen() {
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            // The view can be gone by then (the tab closed meanwhile); there is nothing to refresh.
            view ?: return@Runnable
            // setConnectInfo runs first and switches the panels. The loop below then recomputes
            // every row's connected flag from this same snapshot.
            val connectInfo = WifiHelper.getCurrentConnectionInfo()
            setConnectInfo(connectInfo)
            wifiAdapter?.let {
                val datalist: List<WifiConnectInfo?> = it.data
                val iterator = datalist.iterator()

                while (iterator.hasNext()) {
                    // Assumes the adapter holds no null entries. saveWifiName makes the same
                    // assumption through its own !!.
                    val wifiInfo = iterator.next()!!
                    if (connectInfo.isConnected) {
                        var connected = false

                        // Example: the connection reports "\"Home\"", which becomes Home after the
                        // quotes are stripped. The row with ssid Home gets true and every other
                        // row false. When not connected, every row gets false.
                        val ssid = connectInfo.ssid
                        if (!ssid.isNullOrEmpty()) {
                            var unquotedSsid = ssid.replace("\"", "")

                            if (unquotedSsid == wifiInfo.ssid) {
                                connected = true
                            }

                        }

                        wifiInfo.setConnected(connected)
                    } else {
                        wifiInfo.setConnected(false)
                    }
                }
                // Refreshes the header and stored name from the flags just written, then redraws
                // all rows.
                saveWifiName(datalist)
                it.notifyDataSetChanged()
            }


        }, 500)


    }

    /**
     * Takes the first row flagged connected. Example: for rows [A not connected, B connected as
     * "Cafe"], the header ends in Cafe and AdConfig stores Cafe. If no row is connected, or the
     * connected row's SSID is null or empty, it falls through to the not-connected text and a
     * fixed placeholder name.
     */
    fun saveWifiName(data: List<WifiConnectInfo?>) {
        val connectedInfo = data.find({ x: WifiConnectInfo? -> x!!.isConnected })

        connectedInfo?.let {
            if (!it.ssid.isNullOrEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.ajilnbo_bqtikas_hpbio)
                    .setText("WiFi已连接：" + it.ssid)
                AdConfig.getInstance().setWifiName(it.ssid)
                return
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.ajilnbo_bqtikas_hpbio)
            .setText("WiFi未连接")
        AdConfig.getInstance().setWifiName("未知")
    }

    /**
     * Builds the dialog on first use with a fixed style and then reuses it. The isShowing check
     * keeps repeated calls from showing it twice.
     */
    fun showGpsGuideDialog() {
        if (mGpsGuideDialog == null) {
            mGpsGuideDialog = GpsGuideDialog(requireActivity(), R.style.gksvwzp_ofevep_drmtook)
        }
        if (!mGpsGuideDialog!!.isShowing) {
            mGpsGuideDialog!!.show()
        }
    }

    /**
     * Shows only the Wi-Fi-off panel. It returns early without changes when either checked panel
     * is absent from the layout.
     */
    fun showWifiClose() {
        if (requireView().findViewById<LinearLayout>(R.id.meveae_nvdbi_rossrk) == null || requireView().findViewById<LinearLayout>(
                R.id.udnc_zaeqack
            ) == null
        ) {
            return
        }
        requireView().findViewById<LinearLayout>(R.id.meveae_nvdbi_rossrk).setVisibility(View.GONE)
        requireView().findViewById<LinearLayout>(R.id.udnc_zaeqack).setVisibility(View.VISIBLE)
        requireView().findViewById<LinearLayout>(R.id.emxtpwj_qkntj_rltjj).setVisibility(View.GONE)
        requireView().findViewById<AppCompatTextView>(R.id.ajilnbo_bqtikas_hpbio).setText("WiFi未连接")

        // The listener is set on each call. One tap both builds the switch dialog, whose callback
        // rescans, and opens system Wi-Fi settings with request code 1001.
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.ffvin_lhhg), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                wifiSwitchListener()
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivityForResult(intent, 1001)
            }

        })

    }


    /**
     * Builds a WifiSwitchDialog whose wifiSwitchOpen callback starts a rescan. Showing it is left
     * to the dialog itself.
     */
    private fun wifiSwitchListener() {
        WifiSwitchDialog(context, object : WifiSwitchListener {
            override fun wifiSwitchOpen() {
                getWifiList()
            }
        });
    }

    /**
     * Both connection branches show the same connected panel and hide the other two; only the
     * header text differs. The locationGranted check at the end can then replace that choice with
     * the permission panel.
     */
    private fun setConnectInfo(wifiConnectionInfo: WifiConnectionInfo) {
        if (!wifiOpen) {
            return
        }
        if (requireView().findViewById<LinearLayout>(R.id.udnc_zaeqack) == null) {
            return
        }

        if (wifiConnectionInfo.isConnected) {
            requireView().findViewById<LinearLayout>(R.id.udnc_zaeqack).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.emxtpwj_qkntj_rltjj).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.meveae_nvdbi_rossrk)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<AppCompatTextView>(R.id.ajilnbo_bqtikas_hpbio)
                .setText("WiFi已连接：" + wifiConnectionInfo.ssid)
        } else {
            requireView().findViewById<LinearLayout>(R.id.udnc_zaeqack).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.emxtpwj_qkntj_rltjj).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.meveae_nvdbi_rossrk)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<AppCompatTextView>(R.id.ajilnbo_bqtikas_hpbio)
                .setText("WiFi未连接")
        }

        // This runs last so it wins over the connection branches. The retry button uses the same
        // permission check, request code 3 and interstitial sequence as onLocationPermissionDeny.
        if (!locationGranted) {
            requireView().findViewById<LinearLayout>(R.id.udnc_zaeqack).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.meveae_nvdbi_rossrk).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.emxtpwj_qkntj_rltjj).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.hkbta_thss_ayokbh).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    checkPermission(
                        requireActivity(), permissionLocation, 3
                    ) {
                        loadInter(requireActivity()) {
                            locationGranted = true
                            getWifiList()
                        }
                    }
                }
            })
        }
    }

    public override fun onStop() {
        super.onStop()
    }

    /**
     * The version coroutine runs in its own Main-dispatcher scope, not one tied to the fragment,
     * so cancelling the job here is what stops it after destruction.
     */
    public override fun onDestroy() {
        super.onDestroy()
        versionJob?.cancel()
    }

    /**
     * Sends a ChannelConfig made of a fixed app source, the channel from ChannelUtils and a fixed
     * config key, then reads the update settings from the response.
     */
    fun updateVersion() {
        val bean = ChannelConfig().also {
            it.appSource = "bxwf"
            it.channelName = ChannelUtils.getChannel(requireActivity())
            it.configKey = "version_message_info"
        }
        versionJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val res =
                    ServiceCreator(1).getService()
                        .getUpdate(bean)


                val data = res.data

                // Parsing goes ahead only when the response code is 200 and configValue is
                // non-empty. That field holds JSON, which Gson maps to VersionInfo.
                if (res.code == 200 && data != null && !data.configValue.isNullOrEmpty()) {

                    var updateNewData =
                        Gson().fromJson(data.configValue, VersionInfo::class.java)

                    // The dialog needs status 1 and a non-null versionId. VersionChecker.isUpdata
                    // then compares the installed version name with the server's versionId.
                    if (data.status == 1 && updateNewData != null && updateNewData.versionId != null) {
                        val versionApp: String = AppUtils.getAppVersionName()
                        var versionHttp: String = updateNewData.versionId!!
                        val isUpdata: Boolean = VersionChecker.isUpdata(
                            versionApp, versionHttp
                        )
                        if (isUpdata) {
                            // Passes versionBody, downloadUrl and mustUpdate unchanged to
                            // VersionDialog, which is kept in versionDialog.
                            versionDialog = VersionDialog(
                                requireActivity(),
                                updateNewData.versionId,
                                updateNewData.versionBody,
                                updateNewData.downloadUrl,
                                updateNewData.mustUpdate
                            )
                            versionDialog!!.show()
                        }
                    }
                }
            } catch (e: Exception) {
                // a failed update check is ignored
            }
        }
    }

    public override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Only code 1000 from goWifisetting triggers a rescan. Code 1001 from showWifiClose and any
     * other code pass through to the superclass only.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            getWifiList()
        }
    }

    public override fun onResume() {
        super.onResume()
        // The flag is true after each initView, so the native ad loads into its container on the
        // first resume afterwards and not on later resumes.
        if (SpUtils.getBoolean("isFirst1")) {
            SpUtils.set("isFirst1", false)
            loadNative(requireActivity(), requireView().findViewById<FrameLayout>(R.id.shaz_lkrxai))

        }

    }
}
