/*
 * Builds an about screen from a layout, with a back image that finishes the activity, a title set
 * to "关于我们" and a version label made of "V" plus the app's version name.
 */
package com.solviren.wwhxyesks.about

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.AppUtils
import com.toolkit.utils.StatusBarHelper

class AboutActivity:BaseActivity2() {
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ycqd_cpdl_onmgebi).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        StatusBarHelper.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.sodj_bqgqf))
        findViewById<TextView>(R.id.omdb_rlmgn_ppecduc).text="关于我们"
        // A version name such as 1.2.0 is shown as "V1.2.0".
        findViewById<TextView>(R.id.wibla_twljmy_nfhg).text="V${AppUtils.getAppVersionName()}"
    }

    override fun setLayoutId()= R.layout.mdfgqe_ozwbvxc
}
