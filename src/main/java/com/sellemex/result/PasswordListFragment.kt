/*
 * Shows the saved accounts kept as a JSON array under the "password_list" preference key and lets
 * the user copy a name or password, edit, delete or add entries. initView wires the list, its
 * child-click actions and the add button, then loads the data through getDataList. Every change
 * path ends in getDataList: deletePass rewrites the preference and reloads, and results from the
 * editor, started with request code 999, trigger a reload. The "isFirst2" flag set in initView
 * makes onResume call loadNative once before clearing it.
 */
package com.sellemex.result

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.scanner.adapter.AccountAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lq.wifi.straining.R
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.ui.dialog.WifiDeleteDialog
import com.solviren.wwhxyesks.appmodel.AccountItem
import com.solviren.wwhxyesks.base.BaseFragment
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import org.jetbrains.anko.internals.AnkoInternals

class PasswordListFragment: BaseFragment(){
    /**
     * Created in initView; getDataList and deletePass dereference it with !!, so they must run
     * after initView has set it.
     */
    var adapter:AccountAdapter?=null

    override fun initData() {
    }
    override fun initView() {
        SpUtils.set("isFirst2",true)
        val titleBar = requireView().findViewById<RelativeLayout>(R.id.sodj_bqgqf)
        StatusBarHelper.setPaddingSmart(requireActivity(), titleBar)
        val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.hvntv_zjhj).layoutManager = layoutManager
        adapter = AccountAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.hvntv_zjhj).adapter = adapter
        // The adapter shows this layout whenever getDataList hands it an empty list.
        adapter!!.setEmptyView(R.layout.ylkxm_mmequh_njyvmmr)
        adapter?.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            val item = baseQuickAdapter.data[position] as AccountItem
            when (view.id) {
                // Copies the item's name as plain text to the system clipboard inside the block
                // passed to loadInter, then shows a toast.
                R.id.rzrl_sthhbb_barv->{
                    (requireActivity()).loadInter { val clipboardManager =
                        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // 将要拷贝的内容封装到ClipData对象中
                        val clipData = ClipData.newPlainText("Label",item.name)
                        // 将ClipData内容放到系统剪贴板里
                        clipboardManager.setPrimaryClip(clipData)
                        Toast.makeText(requireActivity(),"复制成功",Toast.LENGTH_SHORT).show()
                    }

                }
                // Same as the name branch, but the clip holds the item's password.
                R.id.ynyfhzz_azxuol_etvkyi->{
                    (requireActivity()).loadInter { val clipboardManager =
                            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // 将要拷贝的内容封装到ClipData对象中
                        val clipData = ClipData.newPlainText("Label",item.password)
                        // 将ClipData内容放到系统剪贴板里
                        clipboardManager.setPrimaryClip(clipData)
                        Toast.makeText(requireActivity(),"复制成功",Toast.LENGTH_SHORT).show()
                    }

                }
                // Opens PasswordEditActivity with the item's id as "password_id". Request code 999
                // is what onActivityResult checks before reloading the list.
                R.id.xnffvu_ghcjm -> {
                    (requireActivity()).loadInter { startActivityForResult(
                        AnkoInternals.createIntent(requireActivity(), PasswordEditActivity::class.java,
                            arrayOf("password_id" to item.id)), 999)
                    }
                }
                R.id.qcut_netvbx_jbiq -> {
                    (requireActivity()).loadInter {
                        val deleteDialog = WifiDeleteDialog(requireActivity(), item.name!!)
                        deleteDialog.setOnSelectButtonListener(object :
                            WifiDeleteDialog.OnSelectButtonListener {
                            // Deletion runs only when the dialog's confirm callback fires;
                            // otherwise nothing is changed.
                            override fun sure() {
                                deletePass(item)
                            }
                        })
                        deleteDialog.show()
                    }

                }
            }
        }
        // Opens the same editor with "password_id" set to -1 and the same request code 999, so its
        // result also reloads the list.
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.ptkihhr_xlwfi),object : ClickUtils.OnEvent {
            override fun onEventClick() {
                (requireActivity()).loadInter { startActivityForResult(
                    AnkoInternals.createIntent(requireActivity(), PasswordEditActivity::class.java,
                        arrayOf("password_id" to -1)), 999)
                }
            }
        })
        getDataList()
    }

    /**
     * Works on a fresh parse of the stored JSON rather than on the adapter's data. It removes only
     * the first entry whose id matches, writes the list back and reloads so the adapter shows the
     * stored state. If no id matches, the list is saved unchanged.
     */
    internal fun deletePass(passwordInfo: AccountItem) {
        val listType = object : TypeToken<MutableList<AccountItem>>() {}.type
        val passList: MutableList<AccountItem> =
            Gson().fromJson(SpUtils.getString("password_list"), listType)
        val findInfo = passList.find { it.id == passwordInfo.id }
        findInfo?.let { passList.remove(it)  }
        SpUtils.set("password_list",Gson().toJson(passList))
        getDataList()
    }
    private fun getDataList() {
        val passObj = SpUtils.getString("password_list")
        // A missing or empty preference and a parsed empty array both give the adapter a new empty
        // list, which brings up the empty view.
        if (passObj.isNullOrEmpty()){
            adapter!!.setNewInstance(arrayListOf())
        }else{
            val listType = object : TypeToken<MutableList<AccountItem>>() {}.type
            val passList: MutableList<AccountItem> = Gson().fromJson(passObj, listType)
            if (passList.isNotEmpty()){
                adapter!!.setNewInstance(passList)
            }else{
                adapter!!.setNewInstance(arrayListOf())
            }
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.cowumkw_kwdgkbk_kqmfick
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads for any result code, including a cancelled editor, because the list is always
        // re-read from the preference.
        if (requestCode == 999){
            getDataList()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before loadNative runs, so later resumes skip the call until
        // initView sets it again.
        if (SpUtils.getBoolean("isFirst2")){
            SpUtils.set("isFirst2",false)
            (requireActivity()).loadNative(requireView().findViewById<FrameLayout>(R.id.loefm_fcont_jrns))
        }
    }

}
