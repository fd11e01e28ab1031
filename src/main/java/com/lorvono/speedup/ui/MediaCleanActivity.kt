/*
 * Scans the device for videos, photos or both, according to an integer extra, and shows the
 * results in a four-column grid where the user selects files to delete. initView reads the type
 * and starts startScan, which fills the shared tots list on an IO thread. When that scan
 * completes, loadData binds a FileAdapter to tots on the main thread. Item clicks toggle each
 * FileItem's isSelect flag, and refreshCount recomputes the selection label and the delete button
 * from that flag. mAdapter stays null until the scan finishes, so every reader uses a null-safe
 * call.
 */
package com.lorvono.speedup.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.scanner.adapter.FileAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lq.wifi.straining.R
import com.lorsabex.common.deleteFileDialog
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.ui.dialog.SimpleAgreeDialog
import com.files.manager.ApkFileManager
import com.media.files.FileItem
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.ToastUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.yhbbhc_efpw.*

class MediaCleanActivity: BaseActivity2() {

    // Chosen from the intent: 1 gives videos and photos, 2 photos only, 3 videos only. Any other
    // value leaves the title unset and scans nothing.
    private var file_type: Int? = null

    // Kept so onBackPressed can dispose the scan before the activity goes away.
    private var mdDisposable: Disposable? = null
    var mAdapter: FileAdapter? = null
    private var tots = mutableListOf<FileItem>()

    override fun setLayoutId(): Int {
        return R.layout.yhbbhc_efpw
    }

    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst2", true)

        StatusBarHelper.setPaddingSmart(this, tczk_ncfgtl)
        StatusBarHelper.darkMode(this, true)

        // Falls back to 1 when the extra is absent.
        file_type = intent?.getIntExtra("file_type", 1)

        when (file_type) {
            1 -> {
                omdb_rlmgn_ppecduc.text = "视频、图片专清"
            }
            2 -> {
                omdb_rlmgn_ppecduc.text = "图片专清"
            }
            3 -> {
                omdb_rlmgn_ppecduc.text = "短视频专清"
            }
        }

        // 返回
        ClickUtils.doubleClick(tczk_ncfgtl, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        //  删除选中的
        ClickUtils.doubleClick(qiuu_momym_yawt, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // The selection is read inside the loadInter callback, so it reflects the state
                // when that callback runs. Its size goes to the dialog, and deletion only happens
                // through the dialog's callback.
                loadInter {
                    var list = mAdapter?.data?.filter { it.isSelect == true }
                    deleteFileDialog(this@MediaCleanActivity, list?.size ?: 0){
                        deleteVideoPhoto(list)
                    }
                }
            }
        })

        startScan()

        val adContainer = xtnlka_ofuda_uazca

        loadNative(this, adContainer)

    }

    // A null or empty list returns early and shows no dialog. An item leaves the adapter list only
    // when its delete returns true, so failed files stay listed and selected. Otherwise the grid
    // and count refresh and SimpleAgreeDialog shows, however many deletes succeeded.
    fun deleteVideoPhoto(filter: List<FileItem>?) {
        if (filter == null || filter.isEmpty()) {
            return
        }
        for (item in filter) {
            val result = ApkFileManager.getInstance(this)
                .deleteVideoPhoto(item)
            if (result) mAdapter?.data?.remove(item)
        }
        mAdapter?.notifyDataSetChanged()
        refreshCount()
        SimpleAgreeDialog(this).show()
    }
    
    private fun startScan(){
        // The Flowable emits no items, only completion, so doOnComplete alone drives the UI switch
        // on the main thread.
        mdDisposable = Flowable.create<Int>({ emitter ->
            when (file_type) {
                1 -> {
                    // For type 1, videos are added before photos, so the grid lists videos first.
                    val videos = ApkFileManager.getInstance(this).getVideos()
                    val photos = ApkFileManager.getInstance(this).getPhotos()
                    tots.addAll(videos)
                    tots.addAll(photos)
                }
                2 -> {
                    tots.addAll(ApkFileManager.getInstance(this).getPhotos())
                }
                3 -> {
                    tots.addAll(ApkFileManager.getInstance(this).getVideos())
                }
            }
            emitter.onComplete()

        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // Swaps the two views once the scan ends, then builds the grid from the filled
                // tots list.
                wkflnc_nnieavz.visibility = View.GONE
                ckhpv_ulrnrce_yyfj.visibility = View.VISIBLE
                loadData()
            }
            .subscribe()
    }


    private fun loadData() {

        mAdapter = FileAdapter(this)
        val layoutManager = GridLayoutManager(this, 4)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        hvntv_zjhj.layoutManager = layoutManager
        hvntv_zjhj.adapter = mAdapter
        // This layout shows when tots is empty, for example when the scan found nothing or
        // file_type was unknown.
        mAdapter!!.setEmptyView(R.layout.ncyes_rvkyxrl)
        mAdapter!!.setNewInstance(tots)

        mAdapter!!.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                var item: FileItem = adapter.getData().get(i) as FileItem
                var selectFileList = mAdapter?.data?.filter { it.isSelect == true }

                // Caps the selection at 10. With 10 selected, tapping an unselected item only
                // shows a toast, but tapping a selected one still clears it, leaving 9.
                if ((selectFileList?.size ?: 0 >= 10) && !item.isSelect) {
                    ToastUtils.showShort("一次最多删除10个文件")
                    return
                }
                item.isSelect = !item.isSelect
                adapter.notifyItemChanged(i)
                refreshCount()
            }
        })

        refreshCount()
    }

    private fun refreshCount(){
        // Size is null before loadData creates the adapter, which falls into the zero branch.
        var size = mAdapter?.data?.filter { it.isSelect == true }?.size
        if(size != null && size > 0){
            osvz_iwyy_djeyfg.text = "已选择${size}张"
            // The delete button is enabled only while at least one file is selected.
            qiuu_momym_yawt.setEnabled(true)
            qiuu_momym_yawt.setTextColor(resources.getColor(R.color.magktf_qsgs))
        }else{
            osvz_iwyy_djeyfg.text = "已选择0张"
            qiuu_momym_yawt.setEnabled(false)
            qiuu_momym_yawt.setTextColor(resources.getColor(R.color.magktf_qsgs))
        }
    }

    override fun initData() {

    }

    override fun onBackPressed() {
        // Disposing first stops doOnComplete from touching views after the activity leaves.
        mdDisposable?.dispose()
        super.onBackPressed()
    }

}
