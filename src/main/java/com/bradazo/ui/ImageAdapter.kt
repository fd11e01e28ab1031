/*
 * A multi-type RecyclerView adapter over PhotoItem, where each item's type number picks its layout
 * and convert fills the view by that number. Type 2 rows give their FrameLayout to loadNative.
 * Type 1 rows load item.url into an image view with Glide and show one of two check icons based on
 * isChecked. Taps on the image and on a second registered view go to the base adapter's
 * child-click listener.
 */
package com.bradazo.ui

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R
import com.lorsabex.common.loadNative

class ImageAdapter(
    private val activity: Activity,
    data: MutableList<PhotoItem>,
) : BaseMultiItemQuickAdapter<PhotoItem, BaseViewHolder>(data) {

    /**
     * These numbers must match the item type each PhotoItem reports, since
     * BaseMultiItemQuickAdapter picks the layout from that value.
     */
    init {
        addItemType(1, R.layout.efpalrs_xxgzvc)
        addItemType(2, R.layout.ymfnvq_kalh)
        addItemType(4,R.layout.tquoybg_ekphrv_dpbet)

        addChildClickViewIds(R.id.boed_bluhw_ihdgomi)
        addChildClickViewIds(R.id.wgbknkh_snjn)
    }

    override fun convert(holder: BaseViewHolder, item: PhotoItem) {
        // 2: native ad slot, 1: image item with check mark
        when (holder.itemViewType) {
            2 -> {
                val container = holder.getView<FrameLayout>(R.id.ivlfl_jhmi_gftbwa)

                activity?.let {
                    loadNative(it, container)
                }
            }

            1 -> {
                val imageView = holder.getView<ImageView>(R.id.boed_bluhw_ihdgomi)
                val iconChecked = holder.getView<ImageView>(R.id.bmwj_iidpltm)
                // Placeholder and error share one drawable, so an image that is still loading and
                // one that failed look alike, while centerCrop fills the view.
                Glide.with(context)
                    .load(item.url)
                    .apply(
                        RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.dligb_eiwlr_iagrp)
                            .error(R.mipmap.dligb_eiwlr_iagrp)
                    )
                    .into(imageView)

                // Both branches set a background, so a recycled holder never keeps the previous
                // item's check icon.
                if (item.isChecked) {
                    iconChecked.setBackgroundResource(R.mipmap.lanflin_thkwiy)
                } else {
                    iconChecked.setBackgroundResource(R.mipmap.bowzuj_dtpw_vklbwsf)
                }
            }
        }
    }
}
