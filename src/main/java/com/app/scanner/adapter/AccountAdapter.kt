/*
 * Binds AccountItem rows into one layout: the item type picks one of four icons, and remarks, name
 * and password fill three text views. The constructor registers four child views for click events,
 * so the host receives taps through the base adapter's child-click listener.
 */
package com.app.scanner.adapter

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.appmodel.AccountItem

class AccountAdapter(private val activity: Activity) :
    BaseQuickAdapter<AccountItem, BaseViewHolder>(R.layout.lcqn_qnqe_xgexh) {
    init {
        addChildClickViewIds(R.id.qcut_netvbx_jbiq, R.id.xnffvu_ghcjm, R.id.rzrl_sthhbb_barv,R.id.ynyfhzz_azxuol_etvkyi)
    }

    /**
     * A type outside 0..3 matches no branch, so a recycled holder keeps the icon it last showed.
     */
    override fun convert(holder: BaseViewHolder, item: AccountItem) {
        when (item.type) {
            1 -> {
                holder.setImageResource(R.id.ieku_ktynjsw_wnbr, R.mipmap.ehiwzli_rxuky_wesc)
            }
            2 -> {
                holder.setImageResource(R.id.ieku_ktynjsw_wnbr, R.mipmap.lmyqnm_mxmy_ekgdf)
            }
            0 -> {
                holder.setImageResource(R.id.ieku_ktynjsw_wnbr, R.mipmap.cuzac_ngla_xwxm)
            }
            3 -> {
                holder.setImageResource(R.id.ieku_ktynjsw_wnbr, R.mipmap.ekver_zvdl)
            }
        }

        holder.setText(R.id.zmasdqi_senzhuf, item.remarks)
        holder.setText(R.id.kznhde_abnm_ipryq, item.name)
        holder.setText(R.id.gnpnzc_lmqeyu, item.password)
    }

}
