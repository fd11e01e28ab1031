/*
 * Shows each wardrobe entry's icon, cropped to fill its view, with the app logo as placeholder and
 * on load failure. A tap on a child view reports the position and item through then.
 */
package com.bradazo.ui

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class IconAdapter : BaseQuickAdapter<Wardrobe, BaseViewHolder>(R.layout.dhla_eciuymm_aqfb) {

    var then:((position:Int,wardrobe: Wardrobe)->Unit) ?= null
    override fun convert(holder: BaseViewHolder, item: Wardrobe) {
        val iconView = holder.getView<ImageView>(R.id.pleabm_vbspo_jcjriv)
        Glide.with(context).load(item.icon).placeholder(R.mipmap.icon_logo).error(R.mipmap.icon_logo).centerCrop().into(iconView)
        holder.getView<View>(R.id.orpcb_fljgh_fscpp).onClick {

            // Position and item are looked up at tap time, so they match the row's current place
            // in the data.
            then?.invoke(holder.adapterPosition,getItem(holder.adapterPosition))
        }
    }
}
