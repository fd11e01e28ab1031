/*
 * Lets the user pick photos from the device's image store and hands the chosen file paths to
 * WardrobeAddActivity. getSystemPhotoList scans MediaStore into dataList, which ImageAdapter shows
 * in a four-column grid. Tapping a photo flips its isChecked and adds or removes its path in
 * choosePicUrlList, which drives the horizontal strip from ImageDeleteAdapter, the count label and
 * the done button's enabled state. Deleting from the strip unchecks the matching grid item. The
 * scan runs from the storage-permission callback, again on every onRestart and after the
 * storage-access screen returns, and rescans keep checked state by looking paths up in
 * choosePicUrlList.
 */
package com.bradazo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lq.wifi.straining.R
import com.lorsabex.common.checkManagePermissionOnActivityResult
import com.lorsabex.common.checkPermission
import com.lorsabex.common.loadFull
import com.lorsabex.common.loadNative
import com.lorsabex.common.manageExternalStorageRequestCode
import com.lorsabex.common.permissionCamera
import com.lorsabex.common.permissionExternal
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.ToastUtils

import java.io.File
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhotoPickerActivity : BaseActivity2() {

    private var again: String? = null

    /**
     * Grid adapter over dataList, created in initData, so it is null before that.
     */
    var choosePicAdapter: ImageAdapter? = null

    /**
     * Strip of picked paths; it is handed choosePicUrlList through setList after every change to
     * that list.
     */
    var checkedPicAdapter = ImageDeleteAdapter()

    /**
     * One PhotoItem per scanned image, cleared and rebuilt on each scan; each isChecked is kept in
     * step with choosePicUrlList.
     */
    val dataList: MutableList<PhotoItem> = ArrayList()
    /**
     * Picked paths in the order they were picked; an index here equals the item's position in the
     * strip, which the delete listener relies on.
     */
    val choosePicUrlList = ArrayList<String>()


    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst3", true)
        StatusBarHelper.setPaddingSmart(this@PhotoPickerActivity, findViewById<RelativeLayout>(R.id.invq_ktssmbh_qfsuzn))
        loadNative(findViewById<FrameLayout>(R.id.loefm_fcont_jrns))
        again = intent.getStringExtra("again")
        // Four spans, matching the full-row span of 4 returned by getSpanSize in initData.
        val gridLayoutManager = GridLayoutManager(this@PhotoPickerActivity, 4)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.vaqykm_ezgkla).layoutManager = gridLayoutManager
        // With no item animator, notifyItemChanged redraws a cell without the default change
        // animation.
        findViewById<RecyclerView>(R.id.vaqykm_ezgkla).itemAnimator = null
        val linearLayoutManager = LinearLayoutManager(this@PhotoPickerActivity)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.rvsfdy_ombm_ugdjd).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvsfdy_ombm_ugdjd).itemAnimator = null
        findViewById<RecyclerView>(R.id.rvsfdy_ombm_ugdjd).adapter = checkedPicAdapter
        //先检测权限
        checkAndRequestPermission()
        //返回
        ClickUtils.doubleClick(findViewById<ImageView>(R.id.hccyep_ngpxdo_lzane), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        //完成选择
        ClickUtils.doubleClick(findViewById<TextView>(R.id.lqbzus_gvbo), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // The limit is inclusive: 50 picks go through, 51 show the toast and stay here.
                if (choosePicUrlList.size > 50) {
                    ToastUtils.showShort("图片不能超过50张")
                } else {
                    loadFull(this@PhotoPickerActivity){
                        // Waits 1200 ms inside the loadFull callback before opening the next
                        // screen and closing this one.
                        GlobalScope.launch {
                            delay(1200)
                            val intent =
                                Intent(this@PhotoPickerActivity, WardrobeAddActivity::class.java)
                            // The values are file paths read from the MediaStore DATA column.
                            intent.putStringArrayListExtra("imageUriList", choosePicUrlList)
                            startActivity(intent)
                            finish()
                        }
                    }

                }
            }
        })
        //删除已选中图片
        checkedPicAdapter.setOnDeleteButtonListener(object :
            ImageDeleteAdapter.OnDeleteButtonListener {
            override fun delete(position: Int) {
                loadFull(this@PhotoPickerActivity){
                    // Must read choosePicUrlList[position] before removeAt below; the last grid
                    // item with that path is unchecked.
                    dataList.findLast { it.url == choosePicUrlList[position] }!!.apply {
                        this.isChecked = false
                    }
                    choosePicAdapter!!.notifyDataSetChanged()
                    // Then the strip, the count label and the done button are refreshed from the
                    // shortened list; the button is disabled once it is empty.
                    choosePicUrlList.removeAt(position)
                    checkedPicAdapter.setList(choosePicUrlList)
                    findViewById<TextView>(R.id.bjltrzg_bjdty).text = choosePicUrlList.size.toString()
                    findViewById<TextView>(R.id.lqbzus_gvbo).isEnabled = choosePicUrlList.size > 0
                }

            }

        })
    }

    override fun initData() {
        choosePicAdapter = ImageAdapter(this@PhotoPickerActivity, dataList)
        choosePicAdapter?.gridSpanSizeLookup = object : GridSpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int {
                //类型2占满一行
                return if (viewType == 1) 1 else if (viewType == 2) 4 else 1
            }
        }
        //选中图片
        choosePicAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View, position: Int
            ) {
                val photoItem = adapter.data[position] as PhotoItem
                when (view.id) {
                    R.id.boed_bluhw_ihdgomi -> {
                        // An unchecked photo becomes checked and its path goes to the end of the
                        // list; a second tap unchecks it.
                        photoItem.isChecked = !photoItem.isChecked
                        if (photoItem.isChecked) {
                            choosePicUrlList.add(photoItem.url)
                        } else {
                            // remove drops the first entry equal to this path.
                            choosePicUrlList.remove(photoItem.url)
                        }
                        choosePicAdapter?.notifyItemChanged(position)
                        checkedPicAdapter.setList(choosePicUrlList)
                        //滚动到最后一个
                        if (choosePicUrlList.size > 0) {
                            // Scrolls the strip to the newest pick, index size - 1.
                            findViewById<RecyclerView>(R.id.rvsfdy_ombm_ugdjd).smoothScrollToPosition(choosePicUrlList.size - 1)
                            findViewById<TextView>(R.id.lqbzus_gvbo).isEnabled = true
                        } else {
                            findViewById<TextView>(R.id.lqbzus_gvbo).isEnabled = false
                        }
                        findViewById<TextView>(R.id.bjltrzg_bjdty).text = choosePicUrlList.size.toString()
                    }
                    R.id.wgbknkh_snjn -> {
                        // Camera permission is requested with code 1; the camera screen opens from
                        // the granted callback.
                        checkPermission(
                            this@PhotoPickerActivity,
                            permissionCamera,
                            1,
                        ) {
                            toTakePhoto()
                        }
                    }
                    else -> {}
                }
            }

        })
        choosePicAdapter?.setList(dataList)
        findViewById<RecyclerView>(R.id.vaqykm_ezgkla).adapter = choosePicAdapter
    }

    private fun checkAndRequestPermission() {
            checkPermission(
                this@PhotoPickerActivity,
                permissionExternal,
                2,
            ) {
                getSystemPhotoList(this@PhotoPickerActivity)
            }
    }

    fun toTakePhoto() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("isTake", true)
        // If CameraActivity returns result code 7009 for request 7008, onActivityResult closes
        // this picker too.
        startActivityForResult(intent, 7008)
    }

    override fun onRestart() {
        super.onRestart()
        // Rescanning on return picks up photos added or removed meanwhile, and picks stay ticked.
        checkAndRequestPermission()
    }

    /**
     * Returns null with dataList emptied when the query gives no cursor or no rows, otherwise the
     * matching paths in cursor order.
     */
    private fun getSystemPhotoList(mContext: Context): List<String>? {
        dataList.clear()
        val resultImgs = ArrayList<String>()
        val imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver = mContext.contentResolver
        // No projection, selection or sort order, so every column comes back in the provider's
        // default order.
        val cursor = contentResolver.query(imgUri, null, null, null, null)
        if (cursor == null || cursor.count <= 0) {
            cursor?.close()
            choosePicAdapter?.notifyDataSetChanged()
            return null
        }
        while (cursor.moveToNext()) {
            val path =
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            // Takes the text after the last dot, lower-cased: "/x/IMG.JPG" gives "jpg". With no
            // dot, lastIndexOf is -1, so the whole path is taken and fails the check below.
            val type = path.substring(
                path.lastIndexOf(".") + 1,
                path.length
            ).lowercase(Locale.getDefault())
            if (("jpg" == type || "png" == type || "jpeg" == type || "bmp" == type)) {
                val file = File(path)
                // Rows whose file is no longer on disk are skipped.
                if (file.exists()) {
                    resultImgs.add(path)
                }
            }
        }
        cursor.close()
        // Items are listed in the reverse of the cursor's order; photos still picked stay checked.
        resultImgs.reversed().forEach {
            val item = PhotoItem(it, 1)
            item.isChecked = choosePicUrlList.contains(it)
            dataList.add(item)
        }
        choosePicAdapter?.notifyDataSetChanged()
        return resultImgs
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the 7009 result from the camera request closes the picker; any other result stays
        // here.
        if (requestCode == 7008 && resultCode == 7009) {
            finish()
        }
        // Coming back from the storage-access screen, photos are rescanned only through
        // checkManagePermissionOnActivityResult.
        if (requestCode == manageExternalStorageRequestCode) {
            checkManagePermissionOnActivityResult {
                getSystemPhotoList(this@PhotoPickerActivity)
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.yyklhb_siqotsq
    }

}
