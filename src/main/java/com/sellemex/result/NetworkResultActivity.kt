/*
 * Shows the result screen after a network check. The "from_statu" intent extra picks the text for
 * the three header views: 5 gives fixed safety-check labels, and 6 gives speed-test labels built
 * from AdConfig's stored test speed. A RecyclerView backed by CleanupMultiAdapter gets one type-1
 * MultiTypeItem, only when both BasisTask switches are on. The back icon and the hardware back key
 * both finish the activity.
 */
package com.sellemex.result

import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidx.basis.BasisTask
import com.app.scanner.adapter.CleanupMultiAdapter
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.appmodel.MultiTypeItem
import com.data.store.AdConfig
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.StatusBarHelper

class NetworkResultActivity : BaseActivity2() {
    override fun setLayoutId() = R.layout.sbqmgy_oasllyk

    var resultAdapter: CleanupMultiAdapter? = null
    var pos :String ?= null
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.slaaswd_xcujw))
        // A missing extra defaults to 1, which matches neither branch, so the layout's own header
        // text stays.
        var fromStatus = intent.getIntExtra("from_statu",1)
        when(fromStatus){
            5 ->{
                findViewById<TextView>(R.id.omyewxm_hajfhye_efhfs).text = "安全测试"
                findViewById<TextView>(R.id.pngctcz_wyxuba_eryym).text = "检测完成"
                findViewById<TextView>(R.id.cvwldc_rmocn).text = "该网络未发生安全隐患"
            }
            6 ->{
                findViewById<TextView>(R.id.omyewxm_hajfhye_efhfs).text = "网络测速"
                // The raw getTestNet value is joined with a unit suffix, while the line below
                // shows the tier that getNet maps it to.
                findViewById<TextView>(R.id.pngctcz_wyxuba_eryym).text = AdConfig.getInstance().getTestNet().toString() +"MB/S"
                findViewById<TextView>(R.id.cvwldc_rmocn).text = "相当于"+getNet()+"MB带宽"
            }
        }

        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // The layout manager is set before the adapter so the list can lay out rows as soon as
        // data arrives.
        findViewById<RecyclerView>(R.id.asrkt_ixnj).layoutManager = mLayoutManager
        resultAdapter = CleanupMultiAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.asrkt_ixnj).setAdapter(resultAdapter)

        resultAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as MultiTypeItem
            if (view.id == R.id.ovzxxkq_qytr) {
                val i = item.itemId
            }
        }


        findViewById<ImageView>(R.id.hfkfzak_ptuv).setOnClickListener {
            finish()
        }

        val items = arrayListOf<MultiTypeItem>()
        // Both switches must be true, otherwise addData receives an empty list and the list shows
        // nothing.
        if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
            var item = MultiTypeItem(1)
            item.pos = pos
            items.add(item)
        }

        resultAdapter?.addData(items)
    }

    // Maps the measured speed to an equivalent broadband tier in MB.
    private fun getNet(): Int {
        var res = 0
        var testNet = AdConfig.getInstance().getTestNet()
        // Upper bounds are exclusive, so a reading of 35 lands in [20, 50) and returns 200.
        // Readings at or below 0, or at 150 and above, keep 0.
        if (testNet > 0 && testNet < 10) {
            res = 50
        } else if (testNet >= 10 && testNet < 20) {
            res = 100
        } else if (testNet >= 20 && testNet < 50) {
            res = 200
        } else if (testNet >= 50 && testNet < 100) {
            res = 500
        } else if (testNet >= 100 && testNet < 150) {
            res = 1000
        }
        return res
    }

    override fun initData() {

    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        var handled = true
        // The back key is always consumed here, so returning true keeps the base class from
        // handling it.
        if (keyCode ==KeyEvent.KEYCODE_BACK) {
            finish()
        } else {
            handled = super.dispatchKeyEvent(event)
        }
        return handled
    }
}
