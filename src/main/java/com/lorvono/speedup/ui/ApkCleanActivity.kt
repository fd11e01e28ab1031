/*
 * Lists the APK files found by a background scan, lets the user select up to ten of them, and
 * deletes the selected files after a confirmation dialog. initView wires up the back and delete
 * buttons, starts the scan and loads a native view into a frame. When the scan completes, it swaps
 * the loading layout for the list and calls loadData to bind the adapter. Selection lives on each
 * ApkFile's isSelect flag, and refreshCount recomputes the count from the adapter data after every
 * toggle or deletion.
 */
package com.lorvono.speedup.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lq.wifi.straining.R
import com.lorsabex.common.deleteFileDialog
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.app.scanner.adapter.ApkFileAdapter
import com.ui.dialog.SimpleAgreeDialog
import com.files.manager.ApkFile
import com.files.manager.ApkFileManager
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.ToastUtils

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ApkCleanActivity : BaseActivity2() {
    override fun setLayoutId(): Int = R.layout.nwekf_tdalh

    private var mAdapter: ApkFileAdapter? = null
    /**
     * Kept so that onBackPressed can dispose of the scan subscription.
     */
    private var mdDisposable: Disposable? = null
    /**
     * Empty until the scan replaces it with the result, which loadData then hands to the adapter.
     */
    private var files: MutableList<ApkFile> = ArrayList()


    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this, findViewById(R.id.tczk_ncfgtl))
        StatusBarHelper.darkMode(this, true)
        ClickUtils.doubleClick(findViewById(R.id.tczk_ncfgtl), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.qiuu_momym_yawt), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter {
                    // mAdapter is null until the scan finishes, so tapping delete earlier yields a
                    // null filter: the dialog gets a count of 0 and deleteAPKFile does nothing.
                    val filter = mAdapter?.data?.filter {
                        it.isSelect
                    }
                    deleteFileDialog(filter?.size ?: 0) {
                        deleteAPKFile(filter)
                    }
                }
            }
        })
        startScan()
        val frontAd = findViewById<FrameLayout>(R.id.xtnlka_ofuda_uazca)
        loadNative(frontAd)
    }


    private fun deleteAPKFile(filter: List<ApkFile>?) {
        filter?.let {
            if (it.isNotEmpty()) {
                for (apkFile in it) {
                    // Only files whose deletion succeeded leave the list. Failed ones stay
                    // selected, so with 3 selected and 1 failure the list loses 2 and the counter
                    // shows 1.
                    val deleteApk = ApkFileManager.getInstance(this).deleteApk(apkFile)
                    if (deleteApk) {
                        mAdapter?.data?.remove(apkFile)
                    }
                }
                // A single full refresh runs after the loop, because each removal shifts the
                // positions of later items.
                mAdapter?.notifyDataSetChanged()
                refreshCount()
                // Shown for any non-empty selection, however many of the deletions succeeded.
                SimpleAgreeDialog(this).show()
            }
        }
    }

    private fun startScan() {
        // The Flowable emits no items and only completes, so doOnComplete is the sole hook that
        // runs after files has been assigned on the IO thread.
        mdDisposable =
            Flowable.create<Int>({
                // 1 selects APK files
                files = ApkFileManager.getInstance(this).getFilesByType(1)
                it.onComplete()
            }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    findViewById<RelativeLayout>(R.id.wkflnc_nnieavz).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ckhpv_ulrnrce_yyfj).visibility = View.VISIBLE
                    loadData()
                }.subscribe()

    }

    private fun loadData() {
        // The adapter is created only here, which is why every access elsewhere goes through a
        // null check.
        mAdapter = ApkFileAdapter(this)
        findViewById<RecyclerView>(R.id.hvntv_zjhj).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.hvntv_zjhj).adapter = mAdapter
        mAdapter?.setEmptyView(R.layout.ncyes_rvkyxrl)
        mAdapter?.setNewInstance(files)
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val apkFile = adapter.data[position] as ApkFile
            // New selections are refused once 10 items are selected, but deselecting is always
            // allowed. With 10 selected, tapping an unselected item shows the toast, while tapping
            // a selected one drops the count to 9.
            if ((mAdapter?.data?.count { it.isSelect } ?: 0) >= 10 && !apkFile.isSelect) {
                ToastUtils.showShort("一次最多删除10个文件")
            } else {
                apkFile.isSelect = !apkFile.isSelect
                adapter.notifyItemChanged(position)
                refreshCount()
            }
        }
        refreshCount()
    }

    private fun refreshCount() {
        val count = mAdapter?.data?.count {
            it.isSelect
        }
        // A null count from a missing adapter is treated as zero, which disables the delete
        // button.
        if ((count ?: 0) > 0) {
            findViewById<TextView>(R.id.osvz_iwyy_djeyfg).text = "已选择${count}个"
            findViewById<TextView>(R.id.qiuu_momym_yawt).isEnabled = true
            findViewById<TextView>(R.id.qiuu_momym_yawt)
                .setTextColor(resources.getColor(R.color.magktf_qsgs))
        } else {
            findViewById<TextView>(R.id.osvz_iwyy_djeyfg).text = "已选择0个"
            findViewById<TextView>(R.id.qiuu_momym_yawt).isEnabled = false
            findViewById<TextView>(R.id.qiuu_momym_yawt).setTextColor(resources.getColor(R.color.magktf_qsgs))
        }
    }

    override fun onBackPressed() {
        // Disposing here stops a pending scan completion from touching views after the user leaves
        // with the back button.
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun initData() {

    }
}
