/*
 * Binds each WifiInfo2 into a list row, copying its creation time, download speed, upload speed
 * and nds into four text views exactly as the stored strings.
 */
package com.zennora.home.speed

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R

class WifiInfoAdapter(private val activity: Activity) : BaseQuickAdapter<WifiInfo2, BaseViewHolder>(R.layout.zohm_flibc, null) {
    override fun convert(holder: BaseViewHolder, item: WifiInfo2) {
        holder.setText(R.id.zldii_wknlbae,item.createTime)
        holder.setText(R.id.laopmhy_bjaiq,item.downSpeed)
        holder.setText(R.id.taan_efufz,item.upSpeed)
        holder.setText(R.id.nds_u,item.nds)
    }
}
