/*
 * Shows a four-column grid of audio items and lets the user select up to ten for deletion.
 * initView wires the header and delete button, then startScan loads items on an IO thread and, on
 * completion, switches the visible layout and calls loadData to bind them. Every selection change
 * and deletion goes through refreshCount, which updates the counter text and enables the delete
 * button only while at least one item is selected. deleteAudio removes from the adapter only those
 * items whose file deletion returned true.
 */
package com.lorvono.speedup.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lq.wifi.straining.R
import com.lorsabex.common.loadNative
import com.ui.dialog.SimpleAgreeDialog
import com.storage.media.AudioItem
import com.files.manager.ApkFileManager
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ToastUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.ClickUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MusicCleanActivity : BaseActivity2() {

    /**
     * Null until loadData runs after the scan completes; internal so ConfirmDeleteClickListener
     * can read the selection.
     */
    internal var mAdapter: FileSelectAdapter? = null
    /**
     * Replaced by the scan result on the IO thread, then handed to the adapter by loadData.
     */
    private var tots = mutableListOf<AudioItem>()
    /**
     * Kept so onBackPressed can dispose the scan if the user leaves before it finishes.
     */
    private var mdDisposable: Disposable? = null

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this, findViewById(R.id.tczk_ncfgtl))
        StatusBarHelper.darkMode(this, true)
        ClickUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.tczk_ncfgtl),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    this@MusicCleanActivity.onBackPressed()
                }
            })
        ClickUtils.doubleClick(
            findViewById<TextView>(R.id.qiuu_momym_yawt),
            ConfirmDeleteClickListener(this)
        )
        startScan()

        loadNative(findViewById<FrameLayout>(R.id.xtnlka_ofuda_uazca))
    }

    override fun initData() {

    }

    override fun onBackPressed() {
        // Disposing first keeps doOnComplete from building the list for an activity that is
        // closing.
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    internal fun deleteAudio(filter: List<AudioItem>?) {

        // A null or empty selection returns early, so nothing is refreshed and no dialog is shown.
        if (filter.isNullOrEmpty())
            return

        // Items whose deletion fails stay in the list and stay selected; with 3 selected and 1
        // failure, the counter then shows 1.
        for (item in filter) {
            if (ApkFileManager.getInstance(this@MusicCleanActivity).deleteAudio(item)) {
                mAdapter?.data?.remove(item)
            }
        }

        // One full refresh after the loop, since several positions may have been removed.
        mAdapter?.notifyDataSetChanged()
        refreshCount()

        SimpleAgreeDialog(this@MusicCleanActivity).show()

    }


    // Loads the audio files off the main thread, then shows the list.
    private fun startScan() {

        mdDisposable =
            Flowable.create<Int>({

                // The emitter sends no values, only completion; the result travels through tots
                // instead.
                tots = ApkFileManager.getInstance(this@MusicCleanActivity).getMusics()
                it.onComplete()

            }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // Runs on the main thread because of observeOn, so views can be changed here.
                    findViewById<RelativeLayout>(R.id.wkflnc_nnieavz).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ckhpv_ulrnrce_yyfj).visibility =
                        View.VISIBLE

                    loadData()
                }
                .subscribe()

    }

    override fun setLayoutId(): Int {
        return R.layout.gbkjuwh_ycucyj_xuxpvtj
    }

    private fun loadData() {

        mAdapter = FileSelectAdapter(this)
        val mLayoutManager = GridLayoutManager(this, 4)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.hvntv_zjhj).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.hvntv_zjhj).adapter = mAdapter
        // Shown when the scan finds no audio items.
        mAdapter!!.setEmptyView(R.layout.ncyes_rvkyxrl)
        mAdapter!!.setNewInstance(tots)

        mAdapter!!.setOnItemClickListener { adapter, _, i ->

            val item = adapter.data[i] as AudioItem
            // Counted before toggling: with 10 selected, an unselected item is refused with a
            // toast, but a selected one can still be cleared, so the count never exceeds 10.
            val selected = mAdapter?.data?.count { it.isSelect }
            if (selected != null && selected >= 10 && !item.isSelect) {
                ToastUtils.showShort("一次最多删除10个文件")
            } else {
                item.isSelect = !item.isSelect
                adapter.notifyItemChanged(i)
                refreshCount()
            }
        }
        // Sets the counter and button state for the freshly bound list.
        refreshCount()

    }

    private fun refreshCount() {

        val selected = mAdapter?.data?.count { it.isSelect }
        // A null adapter or zero selection takes the else branch: the text shows 0 and the delete
        // button is disabled.
        if (selected != null && selected > 0) {

            findViewById<TextView>(R.id.osvz_iwyy_djeyfg).text = "已选择${selected}个"
            findViewById<TextView>(R.id.qiuu_momym_yawt).isEnabled = true
            findViewById<TextView>(R.id.qiuu_momym_yawt).setTextColor(resources.getColor(R.color.magktf_qsgs))
        } else {

            findViewById<TextView>(R.id.osvz_iwyy_djeyfg).text = "已选择0个"
            findViewById<TextView>(R.id.qiuu_momym_yawt).isEnabled = false
            findViewById<TextView>(R.id.qiuu_momym_yawt).setTextColor(resources.getColor(R.color.magktf_qsgs))
        }
    }


}
