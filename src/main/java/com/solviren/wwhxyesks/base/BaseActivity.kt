/*
 * Adds a view model to the activity base and wires it up in a fixed order.
 */
package com.solviren.wwhxyesks.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * BaseActivity2 with a view model: initVM() gives mViewModel and startObserve() binds to it before
 * initView and initData run.
 */
abstract class BaseActivity<VM : ViewModel> : BaseActivity2() {
    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    /**
     * mViewModel is lateinit, so startObserve() and everything after it can read it only because
     * initVM() runs first; reading it earlier throws UninitializedPropertyAccessException.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        startObserve()
        super.initActivity(savedInstanceState)
    }
}
