/*
 * Shows a 3-column grid of fixed names for one category, either shopping, video or games, chosen
 * by the "type" intent extra. `initView` reads the type and sets the title, and `initData` builds
 * the adapter, fills `mList` and registers the tap handler. A tap calls `loadInter`, marks that
 * item selected and gives it a speed string from `setSpeed`. That speed is a random number from
 * getRandom(50, 80) times a factor that depends on the type and the position, so nothing is
 * measured.
 */
package com.solviren.wwhxyesks.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.scanner.adapter.SpeedTestAdapter
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.appmodel.SpeedItem
import com.lorsabex.common.getAppList
import com.lorsabex.common.getRandom
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper

class SpeedTestActivity : BaseActivity2() {

    /**
     * Created in `initData`; the tap handler uses it to refresh the one changed cell.
     */
    private var mAdapter: SpeedTestAdapter? = null
    /**
     * The tap handler indexes this list by adapter position, so it assumes the adapter shows
     * exactly this list in this order.
     */
    private var mList: MutableList<SpeedItem> = ArrayList()
    /**
     * Any value other than 1, 2 or 3 leaves the title unset and the list empty, and makes
     * `setSpeed` return "0.00".
     */
    var type = 1//1:购物   2:视频  3:游戏

    override fun setLayoutId(): Int {
        return R.layout.ujqgq_vtkbwk_xanv
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Writes two boolean flags to SpUtils each time the screen opens; nothing in this class
        // reads them.
        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst1", true)
        val rootLayout = findViewById<RelativeLayout>(R.id.tczk_ncfgtl)
        StatusBarHelper.setPaddingSmart(this, rootLayout)
        StatusBarHelper.darkMode(this, false)
        // Falls back to 1, the shopping category, when the extra is missing.
        type = intent.getIntExtra("type", 1)
        when (type) {
            1 -> findViewById<TextView>(R.id.omdb_rlmgn_ppecduc).setText("购物测速")
            2 -> findViewById<TextView>(R.id.omdb_rlmgn_ppecduc).setText("视频测速")
            3 -> findViewById<TextView>(R.id.omdb_rlmgn_ppecduc).setText("游戏测速")
        }

        ClickUtils.doubleClick(findViewById<ImageView>(R.id.xsef_zist), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        loadNative(this,  findViewById<FrameLayout>(R.id.xtnlka_ofuda_uazca))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun initData() {
        // The adapter gets the result of `getAppList` and the type before `mList` is filled; the
        // list is handed over later through `setList`.
        mAdapter = SpeedTestAdapter(this,getAppList(this),type)
        findViewById<RecyclerView>(R.id.efnaifl_sajrey_mwgzaia).apply {
            layoutManager = GridLayoutManager(this@SpeedTestActivity, 3)
            adapter = mAdapter
            // With no item animator, `notifyItemChanged` redraws the tapped cell without the
            // change animation.
            itemAnimator = null
        }
        // Runs on every tap, even for an item that is already selected, so each tap draws a new
        // random speed; the `loadInter` callback is empty, so marking the item does not wait for
        // it.
        mAdapter?.deleteClick = { position,bean ->
            loadInter(this){
            }
            mList[position].isSelect = true
            mList[position].speed = setSpeed(position)
            mAdapter?.notifyItemChanged(position)
        }
        // Type 1 adds 12 names, type 2 adds 13 and type 3 adds 12, and each name's index is the
        // position `setSpeed` receives.
        when(type){
            1->{
                mList.add(SpeedItem("拼多多"))
                mList.add(SpeedItem("淘宝"))
                mList.add(SpeedItem("京东"))
                mList.add(SpeedItem("淘特"))
                mList.add(SpeedItem("山姆会员"))
                mList.add(SpeedItem("苏宁易购"))
                mList.add(SpeedItem("省钱快报"))
                mList.add(SpeedItem("返利网"))
                mList.add(SpeedItem("盒马"))
                mList.add(SpeedItem("永辉生活"))
                mList.add(SpeedItem("叮咚买菜"))
                mList.add(SpeedItem("微店"))
            }
            2->{
                mList.add(SpeedItem("抖音"))
                mList.add(SpeedItem("快手"))
                mList.add(SpeedItem("好看视频"))
                mList.add(SpeedItem("人人视频"))
                mList.add(SpeedItem("迅雷"))
                mList.add(SpeedItem("乐视视频"))
                mList.add(SpeedItem("西瓜视频"))
                mList.add(SpeedItem("优酷视频"))
                mList.add(SpeedItem("腾讯视频"))
                mList.add(SpeedItem("咪咕视频"))
                mList.add(SpeedItem("爱奇艺"))
                mList.add(SpeedItem("搜狐视频"))
                mList.add(SpeedItem("好剧影视大全"))
            }
            3->{
                mList.add(SpeedItem("开心消消乐"))
                mList.add(SpeedItem("三国志"))
                mList.add(SpeedItem("捕鱼大作战"))
                mList.add(SpeedItem("地铁跑酷"))
                mList.add(SpeedItem("欢乐真人麻将"))
                mList.add(SpeedItem("欢乐斗地主"))
                mList.add(SpeedItem("双扣全集"))
                mList.add(SpeedItem("俄罗斯方块"))
                mList.add(SpeedItem("贪吃蛇大作战"))
                mList.add(SpeedItem("华容道"))
                mList.add(SpeedItem("纸牌游戏"))
                mList.add(SpeedItem("拳皇"))

            }
        }

        // Hands the filled list to the adapter after the tap handler is in place.
        mAdapter?.setList(mList)
    }

    /**
     * Factors by type: type 1 uses 1.2 for positions 0–2, 1.5 for 3–5 and 1.8 for the rest; an
     * unknown type gets "0.00". Example: type 1, position 4 and a random value of 60 give 60 × 1.5
     * = "90.0", the Double's toString.
     */
    fun setSpeed(position: Int):String{
        val random = getRandom(50,80)
        return when(type){
            1->{
                when(position){
                    in 0..2->(random*1.2).toString()
                    in 3..5->(random*1.5).toString()
                    else->(random*1.8).toString()
                }
            }
            2->{
                when(position){
                    // Type 2: positions 0–1 and 7, 8, 10 use 1.2, positions 2–4 use 1.6, and 5, 6,
                    // 9, 11, 12 use 2; position 9 with a random value of 70 gives "140.0".
                    0,in 1..1->(random*1.2).toString()
                    2,in 3..3,in 4..4->(random*1.6).toString()
                    7,in 8..8,10->(random*1.2).toString()
                    else->(random*2).toString()
                }
            }
            3->{
                // Type 3: positions 0–3 use 1.4, positions 4–6 keep the raw value (×1.0), and
                // positions 7–11 use 1.6.
                when(position){
                    in 0..3->(random*1.4).toString()
                    in 4..6->(random*1.0).toString()
                    else->(random*1.6).toString()
                }
            }
            else ->{ "0.00"}
        }
    }
}
