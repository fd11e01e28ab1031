/*
 * Screen listing the saved speed-test history from NetSpeedHistory in a RecyclerView, opening
 * NetResultActivity with the tapped entry. initView creates the adapter and then calls
 * getDataList, which fills it through a null-safe call. The clear button is visible only when
 * history exists. Clearing passes through an interstitial and then a confirmation dialog before it
 * wipes storage and reloads the list. initData loads a native ad into its container.
 */
package com.zennora.home.speed

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.gyf.immersionbar.ImmersionBar
import com.lq.wifi.straining.R
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.StatusBarHelper
import com.ui.dialog.ConfirmDialog3
import com.solviren.wwhxyesks.base.BaseActivity2

class NetSpeedHistoryActivity : BaseActivity2() {
    override fun setLayoutId(): Int {
        return R.layout.veige_fjzqii_hpdqg
    }

    /**
     * Created in initView and null before then, so getDataList uses a safe call.
     */
    private var adapter: WifiInfoAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this, findViewById<LinearLayout>(R.id.vuawok_ouuw))
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()

        findViewById<ImageView>(R.id.ycqd_cpdl_onmgebi).setOnClickListener {
            finish()
        }
        // Clearing the history shows an interstitial first, then asks for confirmation
        ClickUtils.doubleClick(findViewById<ImageView>(R.id.vokaryi_wpfw), object :
            ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@NetSpeedHistoryActivity) {
                    ConfirmDialog3(this@NetSpeedHistoryActivity).apply {
                        setOnSelectButtonListener(object : ConfirmDialog3.OnSelectButtonListener {
                            override fun sure() {
                                NetSpeedHistory.removeAll()
                                // Reloading shows the empty view and hides the clear button now
                                // that storage is blank.
                                getDataList()
                            }

                        })
                        show()
                    }
                }
            }
        })
        adapter = WifiInfoAdapter(this)
        // Passes the tapped WifiInfo2 as the "netspeetbean" extra, which requires WifiInfo2 to be
        // Parcelable or Serializable.
        adapter!!.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this, NetResultActivity::class.java).putExtra("netspeetbean", adapter!!.data[position]))
        }
        findViewById<RecyclerView>(R.id.hvntv_zjhj).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.hvntv_zjhj).adapter = adapter
        adapter!!.setEmptyView(R.layout.jgbhg_jticdsd_fffailq)
        getDataList()
    }

    fun getDataList() {
        val data = NetSpeedHistory.getHistoryList()
        // Hides the clear button when nothing is stored, so it can't be tapped on an empty list.
        findViewById<ImageView>(R.id.vokaryi_wpfw).isVisible = !data.isNullOrEmpty()
        adapter?.setNewInstance(data)
    }

    override fun initData() {
        loadNative(this, findViewById<FrameLayout>(R.id.shaz_lkrxai))
    }
}
