/*
 * Shows the tools menu by adding MenuFragment into the tools_menu_host container of the tools_menu
 * layout.
 */
package com.solviren.wwhxyesks.activity

import android.os.Bundle
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.base.BaseActivity2

//工具
class MenuActivity : BaseActivity2() {

    override fun setLayoutId(): Int {
        return R.layout.tools_menu
    }

    override fun initView(savedInstanceState: Bundle?) {
        supportFragmentManager.beginTransaction().add(R.id.tools_menu_host, MenuFragment()).commit()
    }

    override fun initData() {
    }
}
