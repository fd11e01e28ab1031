/*
 * Gives activities a shared startup and a reusable progress dialog. onCreate applies the theme,
 * inflates the subclass layout, forces portrait, registers with PlateInsideActivityUtil, styles
 * the bars, then runs initView before initData. One progress fragment is created lazily and reused
 * by both dialog methods.
 */
package com.solviren.wwhxyesks.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.androidx.utils.PlateInsideActivityUtil
import com.gyf.immersionbar.ImmersionBar
import com.lq.wifi.straining.R
import com.zennora.home.ProgressDialogFragment

abstract class BaseActivity2 : AppCompatActivity() {
    private var progressDialogFragment: ProgressDialogFragment? = null
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()
    abstract fun setLayoutId(): Int
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // uses it.
        setTheme(R.style.iowg_ypmbwz_yhwdtjd)
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        // Any exception from forcing portrait is swallowed, so startup continues.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        PlateInsideActivityUtil.getInstance().addActivity(this)
        initImmersionBar()
        initActivity(savedInstanceState)
    }

    /**
     * Views are initialised before data, so initData can use them.
     */
    protected open fun initActivity(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }

    /**
     * init immersionBar
     */
    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.lamher_jjdnqk)
            .init()
    }

    fun showProgressDialog(message: Int) {
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.newInstance()
        }
        // The isAdded check stops a second call from adding the same fragment twice.
        if (!progressDialogFragment!!.isAdded) {
            progressDialogFragment!!.show(supportFragmentManager, message, false)
        }
    }

    fun dismissProgressDialog() {
        if (progressDialogFragment != null && progressDialogFragment!!.isVisible) {
            // Allowing state loss avoids the exception a normal dismiss throws after state is
            // saved.
            progressDialogFragment!!.dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the addActivity call in onCreate.
        PlateInsideActivityUtil.getInstance().finishActivity(this)
    }

}
