/*
 * A small activity whose only behaviour is closing itself when guide_close is tapped. It loads no
 * data.
 */
package com.solviren.wwhxyesks.about

import android.os.Bundle
import android.widget.TextView
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.base.BaseActivity2

//通知权限引导：打开系统通知设置后显示在其上，点“知道了”关闭
class PermissionGuideActivity : BaseActivity2() {

    override fun setLayoutId(): Int {
        return R.layout.permission_guide
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.guide_close).setOnClickListener {
            // finish returns the user to the screen that lies beneath, such as the system
            // settings.
            finish()
        }
    }

    override fun initData() {
    }
}
