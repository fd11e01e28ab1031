/*
 * Fills a ThreatItem row with a badge chosen from its level, the app name, the threat description
 * and the app icon. Levels 0 to 3 each map to their own badge image.
 */
package com.app.scanner.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.riskmodel.ThreatItem

class ThreatLevelAdapter(context: Context) :
    BaseQuickAdapter<ThreatItem, BaseViewHolder>(R.layout.mcazf_ttxc) {
    override fun convert(holder: BaseViewHolder, item: ThreatItem) {
        // A level outside 0 to 3 sets no image, so the view keeps whatever badge it showed before.
        when (item.level) {
            0 -> holder.setImageResource(R.id.hkfkkg_bijznhw_qgsqdv, R.mipmap.zwlw_gaxoky_agaovtv)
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
        // A null icon leaves the image the view already held, which may be from a recycled row.
        if (item.icon != null) {
            holder.setImageDrawable(R.id.pgsi_claozmd, item.icon)
        }
    }
}
