/*
 * Shows the cleaner dashboard fragment and passes the all-files access result to the shared check.
 * That result comes back to this activity, not to the fragment.
 */
package com.lorvono.speedup.ui

import android.content.Intent
import android.os.Bundle
import com.lorsabex.common.checkManagePermissionOnActivityResult
import com.lorsabex.common.manageExternalStorageRequestCode
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.base.BaseActivity2

/**
 * Hosts the cleaner dashboard HomeCleanFragment, opened from the Wi-Fi tab.
 */
class HomeCleanActivity : BaseActivity2() {

    override fun setLayoutId(): Int {
        return R.layout.activity_home_clean
    }

    override fun initView(savedInstanceState: Bundle?) {
        supportFragmentManager.beginTransaction()
            .add(R.id.home_clean_container, HomeCleanFragment())
            .commit()
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super is called first so that fragments which started a request for a result still
        // receive theirs.
        super.onActivityResult(requestCode, resultCode, data)
        // The dashboard's storage check opens the all-files access screen from this activity
        if (requestCode == manageExternalStorageRequestCode) {
            checkManagePermissionOnActivityResult()
        }
    }
}
