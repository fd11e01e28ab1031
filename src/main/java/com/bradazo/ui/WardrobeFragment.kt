/*
 * Shows a wardrobe screen with two parts: a left list of sub-categories for one of six tabs, and a
 * right two-column grid of saved items taken from WardrobeStore. The user can add items through
 * the camera or a photo picker, or delete an item. A tab tap calls wardrobeCategories, which sets
 * the tab in mParentId and resets the pick in mSelectId, and then initRecyclerView, which filters
 * the cached oldWardrobeList into the grid. oldWardrobeList is reloaded only in onResume and after
 * a delete, so the grid shows store changes only at those points. Tab, import, list-row and delete
 * taps do their work inside requireActivity().loadInter's callback.
 */
package com.bradazo.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lq.wifi.straining.R
import com.lorsabex.common.checkManagePermissionOnActivityResult
import com.lorsabex.common.checkPermission
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.lorsabex.common.manageExternalStorageRequestCode
import com.lorsabex.common.permissionCamera
import com.lorsabex.common.permissionExternal
import com.solviren.wwhxyesks.base.BaseFragment
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper

class WardrobeFragment : BaseFragment() {

    /**
     * Feeds the right grid. It is built once in initView and attached again to each new
     * RecyclerView that initRecyclerView creates.
     */
    private var wardrobeRightAdapter: IconAdapter? = null
    /**
     * Created on first use in showWardrobeEnterDialog and then reused. Its listener is set again
     * before every show.
     */
    private var wardrobeEnterDialog: ImportDialog? = null
    internal var wardrobeLeftAdapter: SelectableTextAdapter? = null
    /**
     * Created on the first delete tap and kept for later taps.
     */
    internal var deleteWardrobeDialog: DeleteDialog? = null

    /**
     * Holds the left list's rows for the current tab. wardrobeCategories clears and refills this
     * same object, and the row click reads it by adapter position.
     */
    internal var dataList: MutableList<Wardrobe> = ArrayList()
    /**
     * Tab index from the last wardrobeCategories call, 0 to 5. initRecyclerView keeps only groups
     * whose parentId equals it.
     */
    private var mParentId: Int = 0
    /**
     * Id of the chosen sub-category row, or -1 to show every group of the current tab.
     */
    internal var mSelectId = -1
    /**
     * Cached groups from WardrobeStore. Each group has a parentId (tab), an id (sub-category) and
     * a wardrobes list of items.
     */
    internal var oldWardrobeList: ArrayList<Wardrobe> = ArrayList()

    override fun initView() {
        // Set true here so that onResume calls loadNative once after the view is set up and then
        // clears the flag.
        SpUtils.set("isFirst3",true)

        StatusBarHelper.setPaddingSmart(requireActivity(),requireView().findViewById(R.id.wbmk_psxyxy))

        val layoutManager = LinearLayoutManager(requireActivity())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.lflv_gizorrw_lqtozek).layoutManager = layoutManager
        // With no item animator, a selection change redraws rows without change animations.
        requireView().findViewById<RecyclerView>(R.id.lflv_gizorrw_lqtozek).itemAnimator = null
        wardrobeLeftAdapter = SelectableTextAdapter()
        requireView().findViewById<RecyclerView>(R.id.lflv_gizorrw_lqtozek).adapter = wardrobeLeftAdapter

        // Built here but shown only once initRecyclerView attaches it to a grid.
        wardrobeRightAdapter = IconAdapter()

        // The six tab buttons share one pattern. Button n loads list n and shows only indicator n,
        // in the same order as the types in wardrobeCategories, which also clears the sub-category pick.
        ClickUtils.doubleClick(requireView().findViewById(R.id.nine_tkoegt),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    // wardrobeCategories runs first, as the argument, so mParentId and mSelectId
                    // are already updated when initRecyclerView reads them below.
                    wardrobeLeftAdapter?.setList(wardrobeCategories(0))
                    requireView().findViewById<ImageView>(R.id.hqzf_qqcg_kvhq).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.aabhuhu_nyvzp_pzpnhzc).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.fcezbz_bhoow_zrcvyn).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ltmuyv_ppbpwvq).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ngdtr_waipyu_sbqqz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.idma_pddclyi_mvcsxaq).visibility = View.GONE
                    initRecyclerView()
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById(R.id.upaci_pjzvpq),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    wardrobeLeftAdapter?.setList(wardrobeCategories(1))
                    requireView().findViewById<ImageView>(R.id.hqzf_qqcg_kvhq).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.aabhuhu_nyvzp_pzpnhzc).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.fcezbz_bhoow_zrcvyn).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ltmuyv_ppbpwvq).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ngdtr_waipyu_sbqqz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.idma_pddclyi_mvcsxaq).visibility = View.GONE
                    initRecyclerView()
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById(R.id.kgbmd_lfzbudi_boagxne),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    wardrobeLeftAdapter?.setList(wardrobeCategories(2))
                    requireView().findViewById<ImageView>(R.id.hqzf_qqcg_kvhq).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.aabhuhu_nyvzp_pzpnhzc).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.fcezbz_bhoow_zrcvyn).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ltmuyv_ppbpwvq).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ngdtr_waipyu_sbqqz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.idma_pddclyi_mvcsxaq).visibility = View.GONE
                    initRecyclerView()
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById(R.id.cwldusr_xonvw_zqobpep),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    wardrobeLeftAdapter?.setList(wardrobeCategories(3))
                    requireView().findViewById<ImageView>(R.id.hqzf_qqcg_kvhq).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.aabhuhu_nyvzp_pzpnhzc).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.fcezbz_bhoow_zrcvyn).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ltmuyv_ppbpwvq).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ngdtr_waipyu_sbqqz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.idma_pddclyi_mvcsxaq).visibility = View.GONE
                    initRecyclerView()
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById(R.id.madkzy_rtfnf_edpvhe),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    wardrobeLeftAdapter?.setList(wardrobeCategories(4))
                    requireView().findViewById<ImageView>(R.id.hqzf_qqcg_kvhq).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.aabhuhu_nyvzp_pzpnhzc).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.fcezbz_bhoow_zrcvyn).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ltmuyv_ppbpwvq).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ngdtr_waipyu_sbqqz).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.idma_pddclyi_mvcsxaq).visibility = View.GONE
                    initRecyclerView()
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById(R.id.eejbk_mgyepby),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    wardrobeLeftAdapter?.setList(wardrobeCategories(5))
                    requireView().findViewById<ImageView>(R.id.hqzf_qqcg_kvhq).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.aabhuhu_nyvzp_pzpnhzc).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.fcezbz_bhoow_zrcvyn).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ltmuyv_ppbpwvq).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ngdtr_waipyu_sbqqz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.idma_pddclyi_mvcsxaq).visibility = View.VISIBLE
                    initRecyclerView()
                }
            }
        })

        ClickUtils.doubleClick(requireView().findViewById(R.id.hotn_oqhky),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    // Opens the add dialog, whose two buttons lead to the camera or the picker
                    // after a permission check.
                    showWardrobeEnterDialog()
                }
            }
        })


        // A row tap stores that row's id. On tab 0, position 0 gives -1 (the whole tab) and
        // position 2 gives id 1.
        wardrobeLeftAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                requireActivity().loadInter {
                    mSelectId = dataList[position].id
                    wardrobeLeftAdapter?.setSelected(position)
                }
            }
        })

        // Rebuilds the grid with the mSelectId just stored; both arguments are ignored. When then
        // fires is decided inside SelectableTextAdapter.
        wardrobeLeftAdapter?.then = { position, wardrobeBean ->
            initRecyclerView()
        }

        // A delete request for wardrobeBean from the grid. The listener is set again on each tap
        // because the reused dialog must capture this tap's wardrobeBean.
        wardrobeRightAdapter?.then = { position, wardrobeBean ->
            requireActivity().loadInter {
                if (deleteWardrobeDialog == null) {
                    deleteWardrobeDialog = DeleteDialog(requireActivity())
                }
                deleteWardrobeDialog!!.setOnDeleteListener(object : DeleteDialog.OnClickListener {
                    override fun delete() {
                        this@WardrobeFragment.requireActivity().runOnUiThread {
                            if (oldWardrobeList.isNotEmpty()) {
                                var parentIndex = -1
                                var deleteIndex = -1
                                // Finds the group holding the item, and the item's index inside
                                // that group's wardrobes. For example, an item with parentId 3,
                                // grandparentId 1 and id 7 matches the group with parentId 3 and
                                // id 1, then the entry with id 7 in that group.
                                for (item in 0 until oldWardrobeList.size) {
                                    // The item's group is its tab (parentId) and sub-category
                                    // (grandparentId).
                                    if (oldWardrobeList[item].parentId == wardrobeBean.parentId && oldWardrobeList[item].id == wardrobeBean.grandparentId) {
                                        parentIndex = item
                                        for (innerItem in 0 until oldWardrobeList[item].wardrobes.size) {
                                            if (oldWardrobeList[item].wardrobes[innerItem].id == wardrobeBean.id) {
                                                deleteIndex = innerItem
                                            }
                                        }
                                    }
                                }
                                // Only when both indexes were found is the item removed and the
                                // whole group written back with insertWardrobe. Otherwise nothing
                                // is stored, but the cache is still reloaded and the grid redrawn.
                                if (parentIndex != -1 && deleteIndex != -1) {
                                    oldWardrobeList[parentIndex].wardrobes.removeAt(deleteIndex)
                                    WardrobeStore.insertWardrobe(oldWardrobeList.get(parentIndex))
                                }
                            }
                            // Reloads from the store so the cache matches what was just saved.
                            oldWardrobeList = WardrobeStore.getWardrobeList()
                            initRecyclerView()
                        }
                        // The dialog is dismissed after the update block above has either run or
                        // been posted to the UI thread.
                        deleteWardrobeDialog?.dismiss()
                    }
                })
                deleteWardrobeDialog!!.show()
            }
        }
    }

    override fun initData() {
        // Starts on tab 0, which also sets mParentId to 0 and mSelectId to -1.
        wardrobeLeftAdapter?.setNewInstance(wardrobeCategories(0))
    }

    override fun setLayoutResId(): Int {
        return R.layout.ekvkr_pwvxp_osfo
    }

    override fun onResume() {
        super.onResume()
        // True only after initView has set it. Clearing it first means later resumes skip
        // loadNative.
        if(SpUtils.getBoolean("isFirst3")){
            SpUtils.set("isFirst3",false)
            requireActivity().loadNative(requireView().findViewById(R.id.loefm_fcont_jrns))
        }
        // onResume runs on the main thread, and Activity.runOnUiThread runs the block at once
        // there, so the cache is fresh before initRecyclerView uses it.
        requireActivity().runOnUiThread {
            oldWardrobeList = WardrobeStore.getWardrobeList()
        }
        initRecyclerView()
    }

    internal fun initRecyclerView() {
        // A new RecyclerView replaces the old one on every call. The same wardrobeRightAdapter is
        // reattached, so its list and listeners carry over.
        // The old one lets go of the adapter first, so it is not left registered on it.
        (requireView().findViewById<LinearLayout>(R.id.zfpdf_rywxo_moyp).getChildAt(0) as? RecyclerView)?.adapter = null
        // Drops the previous grid so that only one RecyclerView stays in the container.
        requireView().findViewById<LinearLayout>(R.id.zfpdf_rywxo_moyp).removeAllViews()
        val mRecyclerView = RecyclerView(requireActivity())
        // Lays items out in two columns.
        mRecyclerView.layoutManager = GridLayoutManager(context, 2)
        mRecyclerView.adapter = wardrobeRightAdapter
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        requireView().findViewById<LinearLayout>(R.id.zfpdf_rywxo_moyp).addView(mRecyclerView, params)
        // With mSelectId -1, every group of the tab is merged in store order. For example, tab 1
        // with groups 0 and 3 shows group 0's items followed by group 3's.
        if (mSelectId == -1) {
            // This local list shadows the dataList field, so the left list's rows are not touched
            // here.
            val dataList: MutableList<Wardrobe> = ArrayList()
            if (oldWardrobeList.isNotEmpty()) {
                for (item in oldWardrobeList) {
                    if (item.parentId == mParentId) {
                        dataList.addAll(item.wardrobes)
                    }
                }
            }
            // Empty when the cache is empty or no group belongs to the tab.
            wardrobeRightAdapter?.setList(dataList)
        } else {
            val dataList: MutableList<Wardrobe> = ArrayList()
            if (oldWardrobeList.isNotEmpty()) {
                for (item in oldWardrobeList) {
                    // Sub-category ids repeat across tabs, so both parentId and id must match. For
                    // example, id 1 is a different row on tab 0 and on tab 3.
                    if (item.parentId == mParentId && item.id == mSelectId) {
                        dataList.addAll(item.wardrobes)
                    }
                }
            }
            wardrobeRightAdapter?.setList(dataList)
        }
    }

    /**
     * Shows the add dialog and routes its two buttons through permission checks to the camera or
     * the picker.
     */
    internal fun showWardrobeEnterDialog() {
        if (wardrobeEnterDialog == null) {
            wardrobeEnterDialog = ImportDialog(requireActivity())
        }
        wardrobeEnterDialog!!.setOnClickListener(object : ImportDialog.OnClickListener {
            override fun capture() {
                // Request code 1 is used for the camera permission and 2 for external storage. The
                // action runs only through checkPermission's callback.
                checkPermission(
                    requireActivity(),
                    permissionCamera,1
                ) {
                    toTakePhoto()
                }
            }

            override fun import() {
                checkPermission(
                    requireActivity(),
                    permissionExternal,2
                ) {
                    toChoosePhoto()
                }
            }

        })
        wardrobeEnterDialog!!.show()
    }

    /**
     * Opens PhotoPickerActivity with startActivity, not for a result, so no result from the picker
     * comes back to this fragment.
     */
    internal fun toChoosePhoto() {
        requireActivity().loadInter {
            startActivity(
                Intent(
                    requireActivity(),
                    PhotoPickerActivity::class.java
                )
            )
        }
    }

    /**
     * Handles the return from a request made with manageExternalStorageRequestCode.
     * checkManagePermissionOnActivityResult decides whether toChoosePhoto runs. Other request
     * codes get only the base handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == manageExternalStorageRequestCode) {
            checkManagePermissionOnActivityResult {
                toChoosePhoto()
            }
        }
    }

    /**
     * Opens CameraActivity with the boolean extra isTake set to true. Like the picker, it is
     * started without a result.
     */
    internal fun toTakePhoto() {
        requireActivity().loadInter {
            val intent = Intent(
                requireActivity(),
                CameraActivity::class.java
            )
            intent.putExtra("isTake",true)
            startActivity(intent)
        }
    }

    /**
     * Rebuilds the category list for one tab and records `type` in mParentId, which
     * initRecyclerView filters on; the sub-category pick goes back to the tab's first row
     * ("全部", mSelectId -1). It returns the `dataList` field itself, cleared and refilled,
     * so a list returned by an earlier call changes too. An unknown type leaves it empty.
     */
    internal fun wardrobeCategories(type: Int): MutableList<Wardrobe> {
        mParentId = type
        mSelectId = -1
        wardrobeLeftAdapter?.setSelected(0)
        dataList.clear()
        // In each tab the rows start with id -1 and continue with 0 upward, so the row at position
        // p has id p - 1. Type 3 gives four rows; type 0 gives seven.
        when (type) {
            0 -> {
                dataList.add(Wardrobe(-1, "全部", "", 0))
                dataList.add(Wardrobe(0, "短袖", "", 0))
                dataList.add(Wardrobe(1, "长袖", "", 0))
                dataList.add(Wardrobe(2, "卫衣", "", 0))
                dataList.add(Wardrobe(3, "毛衣", "", 0))
                dataList.add(Wardrobe(4, "秋衣", "", 0))
                dataList.add(Wardrobe(5, "其他", "", 0))
            }

            1 -> {
                dataList.add(Wardrobe(-1, "全部", "", 1))
                dataList.add(Wardrobe(0, "短下装", "", 1))
                dataList.add(Wardrobe(1, "长裤", "", 1))
                dataList.add(Wardrobe(2, "长裙", "", 1))
                dataList.add(Wardrobe(3, "棉裤", "", 1))
                dataList.add(Wardrobe(4, "其他", "", 1))
            }

            2 -> {
                dataList.add(Wardrobe(-1, "全部", "", 2))
                dataList.add(Wardrobe(0, "夏装套装", "", 2))
                dataList.add(Wardrobe(1, "长袖连衣裙", "", 2))
                dataList.add(Wardrobe(2, "秋装套装", "", 2))
                dataList.add(Wardrobe(3, "冬装套装", "", 2))
            }

            3 -> {
                dataList.add(Wardrobe(-1, "全部", "", 3))
                dataList.add(Wardrobe(0, "薄外套", "", 3))
                dataList.add(Wardrobe(1, "厚外套", "", 3))
                dataList.add(Wardrobe(2, "羽绒服", "", 3))
            }

            4 -> {
                dataList.add(Wardrobe(-1, "全部", "", 4))
                dataList.add(Wardrobe(0, "包包", "", 4))
                dataList.add(Wardrobe(1, "围巾", "", 4))
                dataList.add(Wardrobe(2, "毛呢帽", "", 4))
                dataList.add(Wardrobe(3, "鸭舌帽", "", 4))
                dataList.add(Wardrobe(4, "其他", "", 4))
            }

            5 -> {
                dataList.add(Wardrobe(-1, "全部", "", 5))
                dataList.add(Wardrobe(0, "帆布鞋", "", 5))
                dataList.add(Wardrobe(1, "马丁靴", "", 5))
                dataList.add(Wardrobe(2, "凉拖鞋", "", 5))
                dataList.add(Wardrobe(3, "运动鞋", "", 5))
                dataList.add(Wardrobe(4, "其他", "", 5))
            }
        }
        return dataList
    }
}
