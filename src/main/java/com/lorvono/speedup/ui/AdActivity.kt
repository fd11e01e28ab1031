package com.lorvono.speedup.ui

import android.os.Bundle
import android.view.KeyEvent

import com.bumptech.glide.Glide
import com.lq.wifi.straining.R
import com.lorsabex.common.loadNative
import com.data.store.AdConfig
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.StatusBarHelper

import kotlinx.android.synthetic.main.yqtwj_dwsu_xyaw.*

class AdActivity : BaseActivity2() {


    override fun setLayoutId() = R.layout.yqtwj_dwsu_xyaw

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this, bsqb_yayitv_nrfhm)
        loadNative(xtnlka_ofuda_uazca)
        tyqlxys_cdpuad.setDuration(3000)
        tyqlxys_cdpuad.setNumberString(AdConfig.getInstance().wxSize.toString(), "0")
        tyqlxys_cdpuad.setOnEndListener(EndListener(this))
    }

    override fun initData() {}


    /**
     * 忽略返回键
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        Glide.with(this).pauseRequests()
    }



}
