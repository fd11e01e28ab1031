/*
 * A timed splash screen. initView sets up the status bar and the back button, then posts a task
 * that opens BatteryStatusActivity and finishes this screen after 3000 ms.
 */
package com.solviren.wwhxyesks.activity

import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.StatusBarHelper
import org.jetbrains.anko.startActivity

//欢迎界面
class DelayedSplashActivity : BaseActivity2() {
    override fun setLayoutId(): Int {
        return R.layout.pwcgcxk_pxrv_pbibuj
    }

    /**
     * Handler() with no arguments binds to the looper of the thread that creates it, here the main
     * thread, so the posted task runs on the UI thread.
     */
    val handler = Handler()
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this, findViewById(R.id.tczk_ncfgtl))
        StatusBarHelper.darkMode(this, false)
        val ivBack = findViewById<ImageView>(R.id.xsef_zist)
        ClickUtils.doubleClick(ivBack, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        handler.postDelayed(Runnable {
            startActivity<BatteryStatusActivity>()
            finish()
        }, 3000)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clearing every callback drops the pending navigation if the screen is destroyed within
        // the 3 s, for example after back is pressed.
        handler.removeCallbacksAndMessages(null)
    }

}
