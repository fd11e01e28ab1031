/*
 * A BaseQuickAdapter renders each WifiConnectInfo as a row in one layout, showing its SSID. The
 * icon, text colour and choice of indicator depend on isConnected. A tap on whichever indicator is
 * showing passes the row's item to the itemclick callback.
 */
package com.app.scanner.adapter

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R
import com.zennora.core.WifiConnectInfo

class WifiListAdapter(private val activity: Activity) :
    BaseQuickAdapter<WifiConnectInfo, BaseViewHolder>(
        R.layout.krwcu_zbnvdfm_bkby){
    /**
     * Must be assigned before any indicator is tapped; reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var  itemclick: OnItemClick
    override fun convert(holder: BaseViewHolder, item: WifiConnectInfo) {
        holder.setText(R.id.njwp_whif, item.ssid)
        // Both branches set the icon, the text colour and both indicator views, so a recycled row
        // does not keep the previous row's state.
        if(item.isConnected){
            holder.setImageResource(R.id.gqqqzlu_wcorj_sghf,R.mipmap.jkvwxh_cjliu)
            holder.setTextColor(R.id.njwp_whif, context.getColor(R.color.magktf_qsgs))
            holder.setVisible(R.id.jkeftmn_gvgbdrd,true)
            holder.setGone(R.id.ipvqi_beadqqq_oinmq,true)
        }else{
            holder.setImageResource(R.id.gqqqzlu_wcorj_sghf,R.mipmap.fgygup_sllrlv)
            holder.setTextColor(R.id.njwp_whif, context.getColor(R.color.wifi_text))
            holder.setGone(R.id.jkeftmn_gvgbdrd,true)
            holder.setVisible(R.id.ipvqi_beadqqq_oinmq,true)
        }
        // Only one of the two indicators is visible per row, but both get the same listener, so
        // whichever one shows forwards this row's item.
        holder.getView<View>(R.id.jkeftmn_gvgbdrd).setOnClickListener { itemclick.onClick(item) }
        holder.getView<View>(R.id.ipvqi_beadqqq_oinmq).setOnClickListener { itemclick.onClick(item) }

    }
    /**
     * Implemented by the host to receive the tapped row's WifiConnectInfo.
     */
    interface OnItemClick{
        fun onClick(item: WifiConnectInfo)
    }

}
