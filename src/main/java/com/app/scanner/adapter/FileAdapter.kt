/*
 * Binds FileItem rows. Each row shows a formatted size label and a selection indicator driven by
 * isSelect. It also shows a centre-cropped Glide preview loaded from item.path, whose placeholder
 * and error image depend on mode_type.
 */
package com.app.scanner.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R
import com.media.files.FileItem
import com.storage.files.FileSizeUtils

class FileAdapter(context: Context) :
    BaseQuickAdapter<FileItem, BaseViewHolder>(R.layout.fvib_yuzd) {

    override fun convert(holder: BaseViewHolder, item: FileItem) {
        var mCb: ImageView = holder.getView(R.id.zomse_hwojl)
        var img: ImageView = holder.getView(R.id.ixucgl_pclz_uubf)

        holder.setText(
            R.id.ypopdd_btdkud,
            "${FileSizeUtils.formetFileSize(item.size)}"
        )
        // The selected state is set on every bind, so a recycled row never keeps the selection
        // look of the item it showed before.
        mCb.isSelected = item.isSelect
        // A mode_type other than 1 or 2 starts no Glide load, so a recycled holder keeps whatever
        // preview it last displayed.
        when (item.mode_type) {
            1 -> {
                Glide.with(context).load(item.path)
                    .placeholder(R.mipmap.howm_azgvpi_oyxn) //加载过程中显示的图片
                    .error(R.mipmap.howm_azgvpi_oyxn) //图片加载出错后要显示的图片
                    .centerCrop().into(img)
            }
            2 -> {
                Glide.with(context).load(item.path)
                    .placeholder(R.mipmap.elspruu_rvxom) //加载过程中显示的图片
                    .error(R.mipmap.elspruu_rvxom) //图片加载出错后要显示的图片
                    .centerCrop().into(img)
            }
        }
    }
}
