/*
 * Shows a list of SpeedItem rows. Each row gets the item's label as its title and a CountView that
 * shows the item's speed in ms or a placeholder. Its icon is chosen by the page type and the row
 * position, with a different image depending on whether JudgeIsHave finds the label in the AppItem
 * list. A click registered through ClickUtils.doubleClick checks connectivity. If the label is in
 * that list, it passes the position and item to deleteClick; otherwise it shows the custom toast
 * from showToast. The host assigns deleteClick and keeps list current, since both icons and clicks
 * depend on it.
 */
package com.app.scanner.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.ui.widget.CountView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.appmodel.AppItem
import com.solviren.wwhxyesks.appmodel.SpeedItem
import com.lorsabex.common.JudgeIsHave
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.isInternetAvailable
import com.toolkit.utils.ToastUtils

import org.jetbrains.anko.textColor

//完全测速
class SpeedTestAdapter(
    var mContext: Context,
    var list: MutableList<AppItem>,
    var type: Int
) :
    BaseQuickAdapter<SpeedItem, BaseViewHolder>(R.layout.zxyedtx_fiiqxjc_idffr) {
    /**
     * Set by the host to receive the current adapter position and item when a row whose label is
     * found in list is clicked with a network present; while it is null such clicks do nothing.
     */
    var deleteClick: ((Int, SpeedItem) -> Unit)? = null
    var number: Double = 38.4

    /**
     * isHave is recomputed from list on every bind, so changing list and notifying the adapter
     * updates both the icons and the click outcome.
     */
    override fun convert(holder: BaseViewHolder, item: SpeedItem) {
        var mBackground: LinearLayout = holder.getView(R.id.tsla_iizn_ddklmh)
        var img: AppCompatImageView = holder.getView(R.id.behap_jqxofh_ubjpmot)
        var title: AppCompatTextView = holder.getView(R.id.bdktdik_bbudh)
        var count: CountView = holder.getView(R.id.bcfyi_eksfz)
        count.setScaleNumber(2)
        // item.label!! throws NullPointerException for a SpeedItem without a label, so every bound
        // item must carry one.
        var isHave = JudgeIsHave(item.label!!, list)
        // type picks one of three icon sets: types 1 and 3 cover positions 0..11 and type 2 covers
        // 0..12. Any other type, or a position past the end of its set, sets no image, so a
        // recycled view keeps its old icon.
        when (type) {
            1 -> {
                // Icons follow the row position rather than the item, so reordering the data
                // changes which icon each item receives.
                when (holder.adapterPosition) {
                    0 -> {
                        // In every position branch the first image is used when the label is found
                        // in list and the second when it is not.
                        if (isHave) {
                            img.setImageResource(R.mipmap.uxoh_lbssrb)
                        } else {
                            img.setImageResource(R.mipmap.vjeqf_prtjqqj)
                        }
                    }
                    1 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.fbyv_hbyzm_urjmhbz)
                        } else {
                            img.setImageResource(R.mipmap.oyzsinm_ledxidz)
                        }
                    }
                    2 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.ebzeyy_diyjnl_lmoah)
                        } else {
                            img.setImageResource(R.mipmap.xfqpt_zuatok)
                        }
                    }
                    3 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.ueyhkb_viatn_icxztcn)
                        } else {
                            img.setImageResource(R.mipmap.cgmsi_pelbpg)
                        }
                    }
                    4 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.nyjwzy_tzftys)
                        } else {
                            img.setImageResource(R.mipmap.ziptgt_dmtm)
                        }
                    }
                    5 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.xiot_kvcpn_zduu)

                        } else {
                            img.setImageResource(R.mipmap.donoq_bvjjlo)
                        }
                    }
                    6 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.ziwqyca_bbouiu)

                        } else {
                            img.setImageResource(R.mipmap.xticzk_rggob_megxw)
                        }
                    }
                    7 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.rucxw_zldh_cedvtne)
                        } else {
                            img.setImageResource(R.mipmap.kpisz_fnmbnoh)
                        }
                    }
                    8 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.szaif_wgvtdl)
                        } else {
                            img.setImageResource(R.mipmap.ddhntz_pzbzo_eowe)
                        }
                    }
                    9 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.ohmy_mnoqo_lokh)
                        } else {
                            img.setImageResource(R.mipmap.dyjn_bwjyuzp)
                        }
                    }
                    10 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.difkx_tehstv)
                        } else {
                            img.setImageResource(R.mipmap.fwyi_bkfb)
                        }
                    }

                    11 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.novpn_mlsvs)
                        } else {
                            img.setImageResource(R.mipmap.usvz_teghj_rlpi)
                        }
                    }
                }
            }
            // Type 2 has one more entry than the other sets, position 12.
            2 -> {
                when (holder.adapterPosition) {
                    0 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.abrc_uruhmn_ydsxb)
                        } else {
                            img.setImageResource(R.mipmap.dgcwt_mwbxscx)
                        }
                    }
                    1 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.aqvvgk_wppyc_dajcjh)
                        } else {
                            img.setImageResource(R.mipmap.tkuo_ppybsc_imigas)
                        }
                    }
                    2 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.gufc_ezppyq_aigrd)
                        } else {
                            img.setImageResource(R.mipmap.sdpi_jfmoig_rdeguu)
                        }
                    }
                    3 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.zftgmjx_kdqghxl)
                        } else {
                            img.setImageResource(R.mipmap.mbghzsu_fkio)
                        }
                    }
                    4 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.bflhrt_eiauknx)
                        } else {
                            img.setImageResource(R.mipmap.shsjiu_zelnby_ufclqnu)
                        }
                    }
                    5 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.efmu_tiuzde)
                        } else {
                            img.setImageResource(R.mipmap.nwdj_rakcfmt_erhtol)
                        }
                    }
                    6 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.vgdy_ewawrhx)
                        } else {
                            img.setImageResource(R.mipmap.ohsuwno_vqoqv_xuojrh)
                        }
                    }
                    7 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.fvdioq_oexxyrh)
                        } else {
                            img.setImageResource(R.mipmap.edmk_wsif)
                        }
                    }
                    8 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.epkvu_ycmerd)
                        } else {
                            img.setImageResource(R.mipmap.dxrfh_zpcvkqf_liqfd)
                        }
                    }
                    9 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.bizswsj_dqtpqps)
                        } else {
                            img.setImageResource(R.mipmap.jspgdi_meumg_uetr)
                        }
                    }
                    10 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.vpgfp_rirlgg_ixeu)
                        } else {
                            img.setImageResource(R.mipmap.iccfx_afjye)
                        }
                    }
                    11 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.dckcd_kuxtn)
                        } else {
                            img.setImageResource(R.mipmap.qcvxbms_tilbjtm)
                        }
                    }
                    12 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.xcocj_ixkdusk_xqpemxt)
                        } else {
                            img.setImageResource(R.mipmap.xpzvipv_dyjuaj)
                        }
                    }
                }
            }
            3 -> {
                when (holder.adapterPosition) {
                    0 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.ezuxlpx_zppgg)
                        } else {
                            img.setImageResource(R.mipmap.vvmy_xfkpm)
                        }
                    }
                    1 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.nvudlu_byoiyuj)
                        } else {
                            img.setImageResource(R.mipmap.nqsry_rfujgh_hbnvw)
                        }
                    }
                    2 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.fmpqfyd_iwbse)
                        } else {
                            img.setImageResource(R.mipmap.vtwkm_zguljal_paymhc)
                        }
                    }
                    3 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.sozvhjx_zxcou)
                        } else {
                            img.setImageResource(R.mipmap.mxwjeb_uairhq_juqsnv)
                        }
                    }
                    4 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.geayu_bqjvt_swcrhp)
                        } else {
                            img.setImageResource(R.mipmap.akbajn_cyxm)
                        }
                    }
                    5 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.kghip_rgwlk_stvlql)
                        } else {
                            img.setImageResource(R.mipmap.jsdlabt_niwac)
                        }
                    }
                    6 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.hzffkq_sebc_awig)
                        } else {
                            img.setImageResource(R.mipmap.vupov_dhbaje_mfkoci)
                        }
                    }
                    7 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.qxpdc_eudgx)
                        } else {
                            img.setImageResource(R.mipmap.eywyps_pgcpb_ktxi)
                        }
                    }
                    8 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.jowg_gftb)
                        } else {
                            img.setImageResource(R.mipmap.ltwv_lbifgc_rkdho)
                        }
                    }
                    9 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.bydr_jfsoh_gsav)
                        } else {
                            img.setImageResource(R.mipmap.lekymfi_vlontl_lygiux)
                        }
                    }
                    10 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.gtyhw_ybie)
                        } else {
                            img.setImageResource(R.mipmap.eomdiq_iazgjr)
                        }
                    }
                    11 -> {
                        if (isHave) {
                            img.setImageResource(R.mipmap.faiw_xwfug)
                        } else {
                            img.setImageResource(R.mipmap.erkrn_ekxkm)
                        }
                    }
                }
            }

        }
        title.text = item.label
        // Connectivity is read at bind time only, so rows already on screen keep their display
        // until they are rebound after a network change.
        if (isInternetAvailable()) {
            // Only selected items pass their speed to the CountView, as the strings "0" and
            // item.speed.toString(), with a duration of 1000 and an "ms" postfix. Unselected rows
            // show the literal "-ms" in the second color.
            if (item.isSelect) {
                count.apply {
                    setDuration(1000).apply {
                        setPostfixString("ms")
                        setNumberString("0", item.speed.toString())
                        count.textColor = mContext.resources.getColor(R.color.qjgtk_bytke_vsvnxlc)
                    }
                }
            } else {
                count.apply {
                    text = "-ms"
                    textColor = mContext.resources.getColor(R.color.ehuud_wuye_lyeb)
                }
            }
        } else {
            // Without a network every row shows 超时 in the same color used for unselected rows,
            // whatever isSelect is.
            count.text = "超时"
            count.textColor = mContext.resources.getColor(R.color.ehuud_wuye_lyeb)
        }
        ClickUtils.doubleClick(mBackground, object : ClickUtils.OnEvent {
            // The handler re-checks the network and calls JudgeIsHave again instead of reusing
            // isHave, so it reflects list as it is at click time; holder.adapterPosition is also
            // read then, giving the row's current position.
            override fun onEventClick() {
                if (isInternetAvailable()) {
                    // Like the bind step, this throws if the label has become null.
                    if (JudgeIsHave(item.label!!, list)) {
                        deleteClick?.invoke(holder.adapterPosition, item)
                    } else {
                        showToast()
                    }
                } else {
                    // Shown when there is no network at click time.
                    ToastUtils.showLong("当前无网络，请连接网络")
                }
            }
        })
    }

    /**
     * Shows a long toast built from a custom layout, placed at the bottom with a vertical offset
     * of 120. It uses the application context so the toast is not tied to the activity held in
     * mContext.
     */
    fun showToast() {
        val inflater =
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null root means the layout's own root layout params are not applied;
        // the toast positions the view itself.
        val v: View = inflater.inflate(R.layout.xxjv_pbszkz, null)
        val toastStart = Toast(mContext.applicationContext).apply {
            duration = Toast.LENGTH_LONG
            setGravity(Gravity.BOTTOM, 0, 120)
            setView(v)
        }
        toastStart.show()
    }

}
