/*
 * Lets the user file a batch of image URIs, passed in through the intent, under one clothing
 * subcategory picked from a grid, then saves them through WardrobeStore. initView reads the URIs,
 * builds the three-column category grid and wires the buttons, and initData shows the batch count
 * and the first image. Picking a cell in ClothesSectionAdapter stores that category in
 * wardrobeInfo and toggles the add button. The add handler then reads wardrobeInfo to find and
 * extend the matching stored group.
 */
package com.bradazo.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lq.wifi.straining.R
import com.lorsabex.common.loadFull
import com.lorsabex.common.loadInter
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.ToastUtils

class WardrobeAddActivity : BaseActivity2() {
    /**
     * Null when the intent has no imageUriList extra; every reader checks for null and for empty
     * before use.
     */
    var imageUrisList: ArrayList<String>? = null
    /**
     * Placeholder until a grid cell is picked; its -1 id matches no category built in
     * wardrobeCategories.
     */
    var wardrobeInfo: Wardrobe = Wardrobe(-1, "", "", -1, -1)
    override fun setLayoutId(): Int {
        return R.layout.xlfi_gbetf_vpqxv
    }

    private var addWardrobeAdapter: ClothesSectionAdapter? = null
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.hheqt_zwqezs))
        imageUrisList = intent?.getStringArrayListExtra("imageUriList")
        val addWardrobeRv: RecyclerView = findViewById(R.id.nqbu_dureea_sbfson)
        addWardrobeRv.layoutManager=GridLayoutManager(this,3)
        addWardrobeAdapter = ClothesSectionAdapter(wardrobeCategories()).apply {
            // The callback passes the picked category and whether it is now selected; the add
            // button is enabled only while something is selected, so the add handler normally sees
            // a real category.
            then = { _, wardrobeInfo, selected ->
                loadInter(this@WardrobeAddActivity){
                }
                this@WardrobeAddActivity.wardrobeInfo = wardrobeInfo
                val addWardrobe = findViewById<TextView>(R.id.hyaplf_xjfv)
                addWardrobe.isEnabled = selected
            }
        }
        addWardrobeRv.adapter = addWardrobeAdapter
        ClickUtils.doubleClick(findViewById<ImageView>(R.id.uojb_xjvile_sxdcw), object : ClickUtils.OnEvent {
            override fun onEventClick() {
              finish()
            }
        })
        // Unlike the button above, this one finishes only from inside the callback given to
        // loadInter.
        ClickUtils.doubleClick(findViewById<ImageView>(R.id.ustegsf_uxmtshk), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@WardrobeAddActivity){
                    finish()
                }

            }
        })
        ClickUtils.doubleClick(findViewById(R.id.hyaplf_xjfv), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // Looks for the stored group whose parentId and id both equal the picked category;
                // if none matches, wardrobes stays a new empty list and the insert below holds
                // only the new images.
                var wardrobeList: MutableList<Wardrobe> = WardrobeStore.getWardrobeList()
                var wardrobes: ArrayList<Wardrobe> = ArrayList()
                if (wardrobeList.size > 0) {
                    wardrobeList.forEach { info ->
                        if (info.parentId == wardrobeInfo.parentId && info.id == wardrobeInfo.id) {
                            wardrobes = info.wardrobes
                        }
                    }
                }
                // The limit is checked twice: here to turn away a full group before adding, and
                // again after adding so a batch cannot push it past 50, e.g. 48 stored plus 3
                // images gives 51 and is refused.
                if (wardrobes.size >= 50) {
                    ToastUtils.showShort("每个分类最多可添加50件衣服")
                    return
                }

                if (imageUrisList != null && imageUrisList!!.size > 0) {
                    for (i in 0..imageUrisList!!.size-1) {
                        // The new item's id is one above the largest in the group, so ids stay
                        // unique after a delete.
                        wardrobes.add(Wardrobe((wardrobes.maxOfOrNull { it.id } ?: -1) + 1, "", imageUrisList!![i], wardrobeInfo.parentId, wardrobeInfo.id))
                    }

                }
                if (wardrobes.size > 50) {
                    ToastUtils.showShort("每个分类最多可添加50件衣服")
                    return
                }
                // The group's items are written back and the store is updated only inside the
                // callback given to loadFull.
                loadFull(this@WardrobeAddActivity){
                    wardrobeInfo.wardrobes = wardrobes
                    WardrobeStore.insertWardrobe(wardrobeInfo)
                    finish()
                }

            }
        })
    }

    override fun initData() {
        // Shows how many images came in but previews only the first; the same drawable serves as
        // the placeholder while loading and as the fallback on error.
        if (imageUrisList != null && imageUrisList!!.isNotEmpty()) {
            val addWardrobeCount = findViewById<TextView>(R.id.dhvnw_qksjmf_adnl)
            addWardrobeCount.text = imageUrisList!!.size.toString()
            val options: RequestOptions =
                    RequestOptions().centerCrop().placeholder(R.mipmap.dligb_eiwlr_iagrp).error(R.mipmap.dligb_eiwlr_iagrp)
            Glide.with(this).load(imageUrisList!![0]).apply(options).into(findViewById<ImageView>(R.id.lvhkkv_jjwc_hxxac))
        }
    }

    /**
     * Builds a flat two-level list: top-level groups have parentId -1 and ids 0 to 5, and each
     * child's parentId is its group's id. Child ids restart at 0 in every group, so only the pair
     * of parentId and id names a subcategory, which is the pair the add handler matches on.
     */
    private fun wardrobeCategories(): MutableList<Wardrobe> {
        val list = ArrayList<Wardrobe>()
        list.add(Wardrobe(0, "上装", "", -1))
        list.add(Wardrobe(0, "短袖", "", 0))
        list.add(Wardrobe(1, "长袖", "", 0))
        list.add(Wardrobe(2, "卫衣", "", 0))
        list.add(Wardrobe(3, "毛衣", "", 0))
        list.add(Wardrobe(4, "秋衣", "", 0))
        list.add(Wardrobe(5, "其他", "", 0))
        list.add(Wardrobe(1, "下装", "", -1))
        list.add(Wardrobe(0, "短下装", "", 1))
        list.add(Wardrobe(1, "长裤", "", 1))
        list.add(Wardrobe(2, "长裙", "", 1))
        list.add(Wardrobe(3, "棉裤", "", 1))
        list.add(Wardrobe(4, "其他", "", 1))
        list.add(Wardrobe(2, "套装", "", -1))
        list.add(Wardrobe(0, "夏装套装", "", 2))
        list.add(Wardrobe(1, "长袖连衣裙", "", 2))
        list.add(Wardrobe(2, "秋装套装", "", 2))
        list.add(Wardrobe(3, "冬装套装", "", 2))
        list.add(Wardrobe(3, "外套", "", -1))
        list.add(Wardrobe(0, "薄外套", "", 3))
        list.add(Wardrobe(1, "厚外套", "", 3))
        list.add(Wardrobe(2, "羽绒服", "", 3))
        list.add(Wardrobe(4, "配饰", "", -1))
        list.add(Wardrobe(0, "包包", "", 4))
        list.add(Wardrobe(1, "围巾", "", 4))
        list.add(Wardrobe(2, "毛呢帽", "", 4))
        list.add(Wardrobe(3, "鸭舌帽", "", 4))
        list.add(Wardrobe(4, "其他", "", 4))
        list.add(Wardrobe(5, "鞋子", "", -1))
        list.add(Wardrobe(0, "帆布鞋", "", 5))
        list.add(Wardrobe(1, "马丁靴", "", 5))
        list.add(Wardrobe(2, "凉拖鞋", "", 5))
        list.add(Wardrobe(3, "运动鞋", "", 5))
        list.add(Wardrobe(4, "其他", "", 5))
        return list
    }
}
