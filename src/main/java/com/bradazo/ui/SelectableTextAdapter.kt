/*
 * Shows wardrobe names as a single-select list: the row at mSelectPosition is bold and uses its
 * own colors, and the other rows are normal. setSelected moves the selection, reports it through
 * then, and rebinds all rows.
 */
package com.bradazo.ui

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R
import org.jetbrains.anko.setBackgroundColorResource
import org.jetbrains.anko.setTextColorResource

class SelectableTextAdapter : BaseQuickAdapter<Wardrobe, BaseViewHolder>(R.layout.dsura_qzpbebx_lyiin) {
    /**
     * Starts at 0, so the first row is selected before any call to setSelected.
     */
    private var mSelectPosition = 0
    var then: ((Int, Wardrobe) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: Wardrobe) {
        val mNameView = helper.getView<TextView>(R.id.gtijz_xmpfhnw)
        if (helper.adapterPosition == mSelectPosition) {
            mNameView.text = item.name
            mNameView.setTypeface(null,Typeface.BOLD)
            mNameView.setTextColorResource(R.color.aalqoiv_zthd)
            helper.itemView.setBackgroundColorResource(R.color.stdks_ctwrf)
        } else {
            mNameView.text = item.name
            mNameView.setTypeface(null,Typeface.NORMAL)
            mNameView.setTextColorResource(R.color.bcaysyv_euyy_btiay)
            helper.itemView.setBackgroundColorResource(R.color.rjzgkey_smpcmy)
        }
    }

    fun setSelected(position: Int) {
        // Choosing the current row again returns early, so then is not called twice for the same
        // choice. position must be a valid data index, since getItem reads it.
        if (mSelectPosition == position) {
            return
        }
        mSelectPosition = position

        then?.invoke(position,getItem(position))
        notifyDataSetChanged()
    }

}
