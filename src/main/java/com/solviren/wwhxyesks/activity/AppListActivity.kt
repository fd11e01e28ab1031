/*
 * A screen that lists installed apps from getAppList in a DeletableItemAdapter, with a back button
 * and a native ad container. mAdapter stays null until initData creates it, and until then
 * onResume's setList call is skipped. A delete tap opens IconAgreeDialog with the app's icon.
 * Agreeing calls loadFull, and only its complete callback records the label and opens the system
 * uninstall screen for that package.
 */
package com.solviren.wwhxyesks.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.app.scanner.adapter.DeletableItemAdapter
import com.lq.wifi.straining.R
import com.lorsabex.common.getAppList
import com.lorsabex.common.loadFull
import com.lorsabex.common.loadNative
import com.ui.dialog.IconAgreeDialog
import com.solviren.wwhxyesks.appmodel.AppItem
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper

class AppListActivity : BaseActivity2() {
    private var mAdapter: DeletableItemAdapter? = null
    private var mList: List<AppItem> = ArrayList()
    override fun setLayoutId(): Int {
        return R.layout.ctuu_zhbdd_zndau
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are written true each time this screen builds its views, whatever they held
        // before.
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

        loadNative(this, findViewById(R.id.loefm_fcont_jrns))
    }

    override fun onResume() {
        super.onResume()

        // The list is reloaded on every resume, so an app removed on the uninstall screen drops
        // out when the user returns.
        mList = getAppList(this)
        mAdapter?.setList(mList)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun initData() {
        mAdapter = DeletableItemAdapter(this)
        findViewById<RecyclerView>(R.id.efnaifl_sajrey_mwgzaia).layoutManager = LinearLayoutManager(
            this, OrientationHelper.VERTICAL,
            false
        )

        findViewById<RecyclerView>(R.id.efnaifl_sajrey_mwgzaia).adapter = mAdapter

        // position is not used; obj supplies the icon for the dialog and the package name and
        // label for the uninstall.
        mAdapter?.deleteClick = { position, obj ->
            val dialog = IconAgreeDialog(this, obj.icon)
            dialog.setOnClickAgree(object : IconAgreeDialog.OnClickListen {
                override fun onClickAgree() {
                    loadFull(this@AppListActivity, complete = {
                        deleteApkName = obj.label ?: ""
                        try {
                            // A package: URI with ACTION_DELETE opens the system uninstall prompt,
                            // where the user still confirms. Any exception from starting it is
                            // caught and ignored, so the screen stays open.
                            val packageURI = Uri.fromParts("package", obj.package_name, null)
                            val uninstallIntent = Intent(Intent.ACTION_DELETE, packageURI)
                            startActivity(uninstallIntent)
                        } catch (e: Exception) {
                        }
                    })
                }
            })
            dialog.show()
        }
    }

    /**
     * Holds the label of the app most recently sent to the uninstall screen and is empty until
     * then.
     */
    var deleteApkName = ""
}
