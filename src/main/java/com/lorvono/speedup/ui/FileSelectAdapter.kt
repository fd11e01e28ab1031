/*
 * Binds each AudioItem to a list row from one layout. The row's text shows the item's size as
 * formatted by FileSizeUtils, and an image's selected state follows the item's isSelect flag.
 */
package com.lorvono.speedup.ui

import android.content.Context
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R
import com.storage.files.FileSizeUtils
import com.storage.media.AudioItem

class FileSelectAdapter(context: Context) :
    BaseQuickAdapter<AudioItem, BaseViewHolder>(R.layout.fjxjyx_fwfs_tzywtcd) {

    override fun convert(holder: BaseViewHolder, item: AudioItem) {
        var selectImag=holder.getView<ImageView>(R.id.zomse_hwojl)
        holder.setText(R.id.ekknk_lkxiyb_lsqezj, FileSizeUtils.formetFileSize(item.size))
        // This is set on every bind because rows are recycled, so a row never keeps the selected
        // state of an earlier item.
        selectImag.isSelected=item.isSelect
    }
}
