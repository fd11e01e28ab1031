/*
 * A start screen. initView sets two preference flags and wires the back button and a change
 * button, and initData passes the ad container to loadNative. Tapping the change button calls
 * loadFull. Only its complete callback opens DelayedSplashActivity and finishes this screen, which
 * removes it from the back stack.
 */
package com.solviren.wwhxyesks.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.lq.wifi.straining.R
import com.lorsabex.common.loadFull
import com.lorsabex.common.loadNative
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import org.jetbrains.anko.startActivity

class HomeActivity : BaseActivity2() {
    override fun setLayoutId(): Int {
        return R.layout.jjsk_iddogwp_blpnrz
    }

    override fun initView(savedInstanceState: Bundle?) {
        // These are the same two flags that AppListActivity sets, and both are written true on
        // each view setup.
        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst2", true)
        StatusBarHelper.setPaddingSmart(this, findViewById(R.id.tczk_ncfgtl))
        StatusBarHelper.darkMode(this, false)
        val ivBack = findViewById<ImageView>(R.id.xsef_zist)
        ClickUtils.doubleClick(ivBack, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        val ivChange = findViewById<AppCompatImageView>(R.id.glpazh_fpszte_tjsxk)
        ClickUtils.doubleClick(ivChange, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // Navigation happens only inside the complete callback, not straight after the
                // tap.
                loadFull(this@HomeActivity, complete = {
                    this@HomeActivity.startActivity<DelayedSplashActivity>()
                    finish()
                })

            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun initData() {
        loadNative(this, findViewById(R.id.loefm_fcont_jrns))
    }
}
