/*
 * Lists images given as strings, each loaded with Glide and cropped to fill its view. Each row has
 * a delete button that passes the row's position to the registered listener. The adapter does not
 * remove the item itself; the listener has to change the data and notify the adapter.
 */
package com.bradazo.ui

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R
import com.toolkit.utils.ClickUtils

class ImageDeleteAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.edrbhyn_ekobish) {
    private var listener: OnDeleteButtonListener? = null

    override fun convert(helper: BaseViewHolder, item: String) {
        val options = RequestOptions().centerCrop().placeholder(R.mipmap.dligb_eiwlr_iagrp).error(R.mipmap.dligb_eiwlr_iagrp)
        Glide.with(context).load(item).apply(options).into(helper.getView<ImageView>(R.id.pprlkla_wsdsqb_qdzcej))

        ClickUtils.doubleClick(helper.getView<View>(R.id.bmwj_iidpltm), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // If no listener has been set, the tap does nothing.
                listener?.delete(helper.adapterPosition)
            }

        })

    }

    fun setOnDeleteButtonListener(listener: OnDeleteButtonListener?) {
        this.listener = listener;
    }

    interface OnDeleteButtonListener {
        fun delete(position: Int)
    }
}
