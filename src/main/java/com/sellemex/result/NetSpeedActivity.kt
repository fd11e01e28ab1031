/*
 * Hosts a SpeedTestFragment in this activity's layout container and sets the status bar to light
 * text. The fragment is added only on a fresh start, because after recreation the fragment manager
 * restores it by itself.
 */
package com.sellemex.result

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.lq.wifi.straining.R
import com.zennora.home.speed.SpeedTestFragment
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.SpUtils

//网络测速
class NetSpeedActivity : BaseActivity2() {

    /**
     * Stays null after recreation, because initView returns before creating it; the restored
     * fragment is then reachable only through supportFragmentManager.
     */
    private var netSpeedFragment: SpeedTestFragment?=null


    override fun setLayoutId(): Int {
        return R.layout.zwckm_jwqa_lcra

    }

    override fun initView(mSaveInstanceState: Bundle?){
        // Both flags are set to true on every creation, the same two keys WifiTestActivity sets.
        SpUtils.set("isFirst", true);
        SpUtils.set("isFirst1", true);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)    /* 初始化沉浸式栏 */
                .init()
        // Recreated, the restored fragment is already in place; adding another would stack a second one.
        if (mSaveInstanceState != null) return
        //如果netSpeedFragment等于空
        if (netSpeedFragment ==null){
            //创建测速fragment对象
          netSpeedFragment =  SpeedTestFragment()
        }
        //第一步 获取fragment管理
        val beginTransaction = supportFragmentManager.beginTransaction()
        //第二步 设置fragment页面
        beginTransaction.add(
            R.id.yewj_wakcogwcufi_qdaotx,
            netSpeedFragment!!
        )

            .commit()

    }

    override fun initData() {

    }
}
