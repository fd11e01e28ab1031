/*
 * Binds a sectioned bill list in which header rows show a day's date, week label and any nonzero
 * income and expenditure totals, and item rows show one bill's name, optional remark, signed
 * amount, category icon and divider. Each BillListItem carries dailyBillDetail for a header or
 * userAccountBook for a bill. The base class routes entries with isHeader to convertHeader and the
 * rest to convert. Item rows read the next entry in data to set the divider, and report taps
 * through clickListener.
 */
package com.bellebex.ledger

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R
import com.bellebex.ledger.account.bean.BillListItem
import java.math.BigDecimal

/**
 * The first layout is inflated for header rows and the second for bill rows, following the base
 * constructor's order; convert also indexes this same data list directly.
 */
class BillListAdapter(data: MutableList<BillListItem>) :
    BaseSectionQuickAdapter<BillListItem, BaseViewHolder>(
        R.layout.eiyrh_mykmxk_qhzdnt, R.layout.fgicfs_wwyhrmr,
        data
    ) {
    /**
     * Receives the adapter position of a tapped bill row; while null, taps do nothing.
     */
    var clickListener: ((position: Int) -> Unit)? = null

    override fun convertHeader(helper: BaseViewHolder, item: BillListItem) {
        val dailyBillDetail = item.dailyBillDetail
        helper.getView<TextView>(R.id.qkkh_stpgcsx_uocvd).text =
            dailyBillDetail?.billDate
        helper.getView<TextView>(R.id.fpgxq_jdufzeb_zefgdpl).text =
            dailyBillDetail?.weekFlag
        val tv_in = helper.getView<TextView>(R.id.skeoul_oqmn_liexbx)
        // Compares the amount's string form, so the income label is hidden only when it prints
        // exactly as "0", "0.0" or "0.00"; an amount printing as 12.5 shows as 收入：12.5.
        if (
            "${dailyBillDetail?.incomeAmount}" == "0.00"
            || "${dailyBillDetail?.incomeAmount}" == "0" || "${dailyBillDetail?.incomeAmount}" == "0.0"
        ) {
            tv_in.visibility = View.GONE
        } else {
            tv_in.visibility = View.VISIBLE
            tv_in.text = "收入：${dailyBillDetail?.incomeAmount}"
        }
        val tv_out = helper.getView<TextView>(R.id.pdzhy_knov_ncxi)
        // Same rule for expenditure: only those three zero spellings hide it, and any other value
        // is shown after 支出：.
        if (
            "${dailyBillDetail?.expenditureAmount}" == "0.00"
            || "${dailyBillDetail?.expenditureAmount}" == "0" || "${dailyBillDetail?.expenditureAmount}" == "0.0"
        ) {
            tv_out.visibility = View.GONE
        } else {
            tv_out.visibility = View.VISIBLE
            tv_out.text = "支出：${dailyBillDetail?.expenditureAmount}"
        }
    }

    override fun convert(holder: BaseViewHolder, item: BillListItem) {
        val userAccountBook = item.userAccountBook
        val title = holder.getView<TextView>(R.id.bdktdik_bbudh)
        title.text = userAccountBook?.billName
        val remark = holder.getView<TextView>(R.id.phtd_enbgjn_oaplt)
        // A null or empty remark is hidden with GONE so it takes no space; VISIBLE is set again in
        // the other branch because a recycled view may still be hidden.
        if (userAccountBook?.remarks == null || userAccountBook.remarks == "") {
            remark.visibility = View.GONE
        } else {
            remark.visibility = View.VISIBLE
            remark.text = userAccountBook.remarks
        }
        val price = holder.getView<TextView>(R.id.pgbn_vaswbg_wlobz)
        // Bills typed 支出 get a leading minus and every other type is shown unsigned; the amount
        // passes through its string form into BigDecimal and back, so an expense printing as 8.50
        // shows as -8.50.
        if (userAccountBook!!.billTypeName == "支出") {
            price.text = "-" + BigDecimal(userAccountBook.billAmount.toString()).toString()
        } else {
            price.text = BigDecimal(userAccountBook.billAmount.toString()).toString()
        }
        // Divider is shown before the next section header and after the last item
        val lineView = holder.getView<View>(R.id.jtqcvd_uchqp_prikswa)
        if (holder.adapterPosition + 1 < data.size) {
            if (data[holder.adapterPosition + 1].isHeader) {
                lineView.visibility = View.VISIBLE
            } else {
                lineView.visibility = View.GONE
            }
        } else if (holder.adapterPosition == data.size - 1) {
            lineView.visibility = View.VISIBLE
        }
        val icon = holder.getView<ImageView>(R.id.pgsi_claozmd)
        // Default icon, kept when the name matches no branch below, and also for 其他 on a bill not
        // typed 支出.
        var image = R.mipmap.edxkt_gpodrm_vllsiz
        when (userAccountBook.billName) {
            "书籍" -> image=R.mipmap.gmhq_aiydoi_jkugapd
            "服饰" -> image=R.mipmap.toetcv_qhnkeyu_lwkyj
            "日用" -> image=R.mipmap.ichvk_rfeg
            "美容" -> image=R.mipmap.tgyn_phkabb
            "工资" -> image=R.mipmap.tbxsc_vboy_bfxf
            "兼职" -> image=R.mipmap.nlscfi_liavuse
            "维修" -> image=R.mipmap.krhj_ncyhg_gdnfsy
            "学习" -> image=R.mipmap.dskzj_zbax_txqzepp
            "蔬菜" -> image=R.mipmap.tdokrk_qjwx
            "水果" -> image=R.mipmap.vjbbz_khlz
            "餐饮" -> image=R.mipmap.gpea_skrxv_rnprm
            "零食" -> image=R.mipmap.wusewod_ubcjbj_fsiepf
            "数码" -> image=R.mipmap.ympmqeq_wrlpxth
            "办公" -> image=R.mipmap.cmvhwyr_mnin_puyvzz
            "其他" -> {
                if(userAccountBook.billTypeName=="支出"){
                    image=R.mipmap.zape_sojbigu_lpnzay
                }
            }
            "孩子" -> image=R.mipmap.gnddvkt_eycgp
            "居家" -> image=R.mipmap.vkagb_elhzgug
            "宠物" -> image=R.mipmap.pcfut_xcjtfzs_zxvu
            "长辈" -> image=R.mipmap.gzyvh_zghvktm_lupejrq
            "亲友" -> image=R.mipmap.ibzvs_unox
            "礼金" -> {
                // 礼金 picks its icon by type: one image for 支出 and another for every other type.
                if (userAccountBook.billTypeName == "支出") {
                    image=R.mipmap.ijrz_cced_utdbke
                } else {
                    image=R.mipmap.ikjwp_dlrnu
                }
            }
            "交通" -> image=R.mipmap.mlxlax_ydugo
            "通讯" -> image=R.mipmap.dagsdmt_xykutcp_kpjg
            "娱乐" -> image=R.mipmap.afrdax_ktbpp
            "烟酒" -> image=R.mipmap.cogjpn_mhlgnni_axbpxtk
            "快递" -> image=R.mipmap.uublwl_ftsywiz
            "彩票" -> image=R.mipmap.uiwqb_nnvr
            "汽车" -> image=R.mipmap.koxgkx_rotaqj_cqfeshb
            "住房" -> image=R.mipmap.xbgot_yeyxl_jcssybl
            "购物" -> image=R.mipmap.yhwg_khvd
            "医疗" -> image=R.mipmap.rult_piegaxp
            "理财" -> image=R.mipmap.lrtlhcs_okjwhud_yihp
            "旅行" -> image=R.mipmap.zyaprc_zowf
            "礼物" -> image=R.mipmap.vjkwx_slnvb_ebvjwnf
            "运动" -> image=R.mipmap.obhodxh_kgvlpfw_mymxrdg
            "捐赠" -> image=R.mipmap.otklo_wuaiad
            "社交" -> image=R.mipmap.vdculr_bfmamgg
        }
        Glide.with(context).load(image).into(icon)
        val root = holder.getView<LinearLayout>(R.id.sayvhfu_grtvhlu)
        root.setOnClickListener {
            // adapterPosition is read when the tap happens rather than at bind time, so the
            // listener gets the row's current position even after items shift.
            clickListener?.invoke(holder.adapterPosition)
        }
    }
}
