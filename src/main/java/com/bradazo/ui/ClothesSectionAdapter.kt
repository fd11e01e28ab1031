/*
 * Shows wardrobe entries as a sectioned list: header rows show a name, and item rows are name
 * chips with one selected chip. A tap records that row's adapter position, reports it through
 * then, and redraws every row so only that row keeps the highlight.
 */
package com.bradazo.ui

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.DensityUtils
import org.jetbrains.anko.setTextColorResource

class ClothesSectionAdapter(data: MutableList<Wardrobe>):
    BaseSectionQuickAdapter<Wardrobe, BaseViewHolder>(R.layout.dqgu_jrbrxj_kxrrf,R.layout.sfyqocz_msbpy,data){
    var then: ((position:Int,item:Wardrobe,isSelect:Boolean)->Unit)?=null

    /**
     * Adapter position of the highlighted row. -1 matches no row, so nothing is highlighted until
     * the first tap.
     */
    private var currentPosition = -1;
    override fun convertHeader(helper: BaseViewHolder, item: Wardrobe) {
        helper.setText(R.id.rulpkvo_izvgthw_xljcq, item.name)
    }

    override fun convert(holder: BaseViewHolder, item: Wardrobe) {
        val view = holder.getView<TextView>(R.id.rofbdeg_akiwk)

        view.text = item.name
        if (currentPosition == holder.adapterPosition) {
            view.setTextColorResource(R.color.magktf_qsgs)
            view.setBackgroundResource(R.drawable.flgihy_xexfvq)
        } else {
            view.setTextColorResource(R.color.aalqoiv_zthd)
            view.setBackgroundResource(R.drawable.ogzu_dejxjou)
        }

        // The last item gets a larger bottom margin
        if (holder.adapterPosition == data.size - 1) {
            // Both branches set fresh layout params because rows are recycled. Without this, a
            // view that was bound last and got the 95dp bottom margin would keep that margin at
            // another position. data.size includes the header entries, so this is the final entry
            // of the whole list.
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(DensityUtils.dp2px(5f), DensityUtils.dp2px(10f), DensityUtils.dp2px(5f), DensityUtils.dp2px(95f))
            view.layoutParams = layoutParams
        } else {
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(DensityUtils.dp2px(5f), DensityUtils.dp2px(10f), DensityUtils.dp2px(5f), DensityUtils.dp2px(0f))
            view.layoutParams = layoutParams
        }
        ClickUtils.doubleClick(view,object :ClickUtils.OnEvent{
            override fun onEventClick() {

                // Read at tap time, not captured at bind time. notifyDataSetChanged then rebinds
                // all rows, which clears the old highlight.
                currentPosition = holder.adapterPosition
                then?.invoke(holder.adapterPosition, getItem(holder.adapterPosition),currentPosition == holder.adapterPosition)
                notifyDataSetChanged()
            }

        })
    }
}
