/*
 * Fills a ThreatItem row with a level badge, app name, description and icon. It matches the other
 * threat adapter except that it has no badge for level 0.
 */
package com.app.scanner.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.riskmodel.ThreatItem

class ThreatListAdapter(context: Context) :
    BaseQuickAdapter<ThreatItem, BaseViewHolder>(R.layout.tsng_upbqr) {
    override fun convert(holder: BaseViewHolder, item: ThreatItem) {
        // Only levels 1 to 3 set a badge. Level 0 or any other value leaves the layout's default
        // image or a recycled row's badge.
        when (item.level) {
            1 -> {
                holder.setImageResource(R.id.hkfkkg_bijznhw_qgsqdv, R.mipmap.wmir_rdwiu)
            }

            2 -> {
                holder.setImageResource(R.id.hkfkkg_bijznhw_qgsqdv, R.mipmap.ftvko_uflr)
            }

            3 -> {
                holder.setImageResource(R.id.hkfkkg_bijznhw_qgsqdv, R.mipmap.vyrtzx_evdorpo)
            }
        }
        holder.setText(R.id.ugzpkjv_rzbqzx_bnpyan, item.appName)
        holder.setText(R.id.hzbxxx_yvob_hffdn, item.virusDescription)
        // Without an icon the view keeps its previous image.
        if (item.icon != null) {
            holder.setImageDrawable(R.id.pgsi_claozmd, item.icon)
        }
    }
}
