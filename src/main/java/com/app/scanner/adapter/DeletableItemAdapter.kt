/*
 * Shows AppItem rows with alternating background colours, the app label and its icon. Taps on the
 * uninstall text are wrapped by ClickUtils.doubleClick and passed to the deleteClick callback that
 * the owner assigns.
 */
package com.app.scanner.adapter

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solviren.wwhxyesks.appmodel.AppItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.toolkit.utils.ClickUtils
import com.lq.wifi.straining.R
import org.jetbrains.anko.backgroundColor

class DeletableItemAdapter(context: Context) :
    BaseQuickAdapter<AppItem, BaseViewHolder>(R.layout.fmrbng_vuva) {

    /**
     * Stays null until the owner sets it, and while it is null taps do nothing. It receives the
     * row position at tap time and the item bound to that row.
     */
    var deleteClick: ((position: Int, item: AppItem) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: AppItem) {

        //item条目背景色设置
        val constraintLayout = holder.getView<ConstraintLayout>(R.id.tsla_iizn_ddklmh)
        // Even positions get the first colour and odd ones the second. For example, position 3
        // gives 3 % 2 = 1, so that row gets the second colour.
        if (holder.adapterPosition % 2 == 0) {
            constraintLayout.backgroundColor = context.resources.getColor(R.color.lamher_jjdnqk, null)
        } else {
            constraintLayout.backgroundColor = context.resources.getColor(R.color.kbumka_ebunrp_dnio, null)
        }
        val uninstallTv = holder.getView<AppCompatTextView>(R.id.tv_uninstall)
        val icon = holder.getView<AppCompatImageView>(R.id.behap_jqxofh_ubjpmot)
        val appName = holder.getView<AppCompatTextView>(R.id.bdktdik_bbudh)
        // The listener is attached again on each bind and captures this bind's item, so a recycled
        // view reports the item it now shows.
        ClickUtils.doubleClick(uninstallTv, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // The position is read at tap time rather than at bind time, so it follows moves
                // made since binding.
                deleteClick?.let { it(holder.adapterPosition, item) }
            }
        })
        appName.text = item.label
        icon.setImageDrawable(item.icon)
    }
}
