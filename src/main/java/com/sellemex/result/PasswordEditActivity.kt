/*
 * Edits one stored Wi-Fi entry, made of remarks, name, password and a type from 0 to 3, kept as a
 * JSON list under the password_list preference. initView reads password_id from the intent and
 * wires the save button and four type icons to listeners. Those listeners call back into saveData,
 * or set password_type and call refreshUI. When an id was given, initView also preloads the form
 * through getDataBean. password_type is the shared state: -1 means nothing is picked, and saveData
 * refuses to store until a type is set. saveData either updates the entry matching password_id or
 * appends a new one with the next id, then closes the screen.
 */
package com.sellemex.result

import android.os.Bundle
import android.text.Editable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.google.gson.Gson
import com.lq.wifi.straining.R
import com.lorsabex.common.loadNative
import com.solviren.wwhxyesks.appmodel.AccountItem
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.ToastUtils

class PasswordEditActivity : BaseActivity2() {

    /**
     * Id of the entry being edited; it stays 0 until initView reads the intent, where -1 means no
     * entry was requested.
     */
    private var password_id = 0

    /**
     * Selected type from 0 to 3, or -1 when none is chosen; written by the four type listeners and
     * by getDataBean, read by refreshUI and saveData.
     */
    var password_type: Int? = -1
    override fun initView(savedInstanceState: Bundle?) {
        // Both preference flags are set to true every time this screen initializes.
        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst2", true)
        StatusBarHelper.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.sodj_bqgqf))
        findViewById<ImageView>(R.id.ycqd_cpdl_onmgebi).setOnClickListener {
            finish()
        }
        // A missing extra yields -1, which skips the preload below so the form starts empty.
        password_id = intent.getIntExtra("password_id", -1)

        // The save button and the four type icons each get a listener holding this activity; the
        // icons below map to types 0, 1, 2 and 3 in order.
        ClickUtils.doubleClick(findViewById<AppCompatTextView>(R.id.vfuv_sbiyx_uzuc), FullAdClickListener(this))

        ClickUtils.doubleClick(findViewById<ImageView>(R.id.ccegp_wthqu_yzwyryj), InterAdTypeZeroListener(this))

        ClickUtils.doubleClick(findViewById<ImageView>(R.id.bhwscn_pqtyb), InterAdTypeOneListener(this))
        ClickUtils.doubleClick(findViewById<ImageView>(R.id.eolb_pbhvv_cvirb), InterAdTypeTwoListener(this))
        ClickUtils.doubleClick(findViewById<ImageView>(R.id.ozujon_uvslpv), InterAdTypeThreeListener(this))

        if (password_id != -1) {
            getDataBean()
        }
    }

    /**
     * Marks as selected only the icon and label pair whose index equals password_type, and clears
     * the rest; with -1 every pair is cleared. For example, type 2 selects only the third pair.
     */
    internal fun refreshUI() {
        findViewById<ImageView>(R.id.ccegp_wthqu_yzwyryj).isSelected = (password_type == 0)
        findViewById<TextView>(R.id.isyl_efbodu).isSelected = (password_type == 0)
        findViewById<ImageView>(R.id.bhwscn_pqtyb).isSelected = (password_type == 1)
        findViewById<TextView>(R.id.saqqokt_oqomag).isSelected = (password_type == 1)
        findViewById<ImageView>(R.id.eolb_pbhvv_cvirb).isSelected = (password_type == 2)
        findViewById<TextView>(R.id.mrsat_xsrult_pjlle).isSelected = (password_type == 2)
        findViewById<ImageView>(R.id.ozujon_uvslpv).isSelected = (password_type == 3)
        findViewById<TextView>(R.id.ctrw_rgtogsj_cvxhe).isSelected = (password_type == 3)
    }


    /**
     * Fills the form from the stored entry whose id is password_id. It returns quietly if nothing
     * is stored or no entry matches, leaving the form empty and password_type at -1.
     */
    private fun getDataBean() {
        val accountData = SpUtils.getString("password_list")
        if (accountData.isNullOrEmpty()) {
            return
        }

        val typeToken = GetDataBeanListType()
        // If ids repeat, the first entry with a matching id is the one shown.
        val accountList = Gson().fromJson<List<AccountItem>>(accountData, typeToken.type)

        var accountItem: AccountItem? = null

        accountItem = accountList?.firstOrNull { it.id == password_id }

        if (accountItem != null) {
            this.findViewById<EditText>(R.id.odtkbgv_kksrh_isjty)
                    .setText(Editable.Factory.getInstance().newEditable(accountItem.remarks));

            this.findViewById<EditText>(R.id.zijkbjl_qaals)
                    .setText(Editable.Factory.getInstance().newEditable(accountItem.name));

            this.findViewById<EditText>(R.id.kopozt_luvsfl_zxoueq)
                    .setText(Editable.Factory.getInstance().newEditable(accountItem.password));

            // Applies the same selection rule as refreshUI, using the stored type.
            this.findViewById<ImageView>(R.id.ccegp_wthqu_yzwyryj).isSelected = (accountItem.type == 0)
            this.findViewById<TextView>(R.id.isyl_efbodu).isSelected = (accountItem.type == 0)
            this.findViewById<ImageView>(R.id.bhwscn_pqtyb).isSelected = (accountItem.type == 1)
            this.findViewById<TextView>(R.id.saqqokt_oqomag).isSelected = (accountItem.type == 1)
            this.findViewById<ImageView>(R.id.eolb_pbhvv_cvirb).isSelected = (accountItem.type == 2)
            this.findViewById<TextView>(R.id.mrsat_xsrult_pjlle).isSelected = (accountItem.type == 2)
            this.findViewById<ImageView>(R.id.ozujon_uvslpv).isSelected = (accountItem.type == 3)
            this.findViewById<TextView>(R.id.ctrw_rgtogsj_cvxhe).isSelected = (accountItem.type == 3)

            // Copying the type here lets saveData accept the form without a new type click.
            password_type = accountItem.type
        }
    }

    /**
     * Validates the form, then writes it back to password_list and finishes the activity. Checks
     * run in the order remarks, name, password, type; the first failure shows a toast and returns
     * without writing.
     */
    internal fun saveData() {
        val remarksStr = findViewById<EditText>(R.id.odtkbgv_kksrh_isjty).text.toString()
        if (remarksStr.isEmpty()) {
            ToastUtils.showLong("请输入备注")
            return
        }
        val nameStr = findViewById<EditText>(R.id.zijkbjl_qaals).text.toString()
        if (nameStr.isEmpty()) {
            ToastUtils.showLong("请输入wifi名称")
            return
        }

        val passwordStr = findViewById<EditText>(R.id.kopozt_luvsfl_zxoueq).text.toString()
        if (passwordStr.isEmpty()) {
            ToastUtils.showLong("请输入wifi密码")
            return
        }
        if (password_type == -1) {
            ToastUtils.showLong("请选择wifi地点")
            return
        } else {
            // Builds the candidate entry from the current field texts; its id is set only once the
            // target list is known.
            val formItem = AccountItem()
            formItem.remarks = findViewById<EditText>(R.id.odtkbgv_kksrh_isjty).text.toString()
            formItem.name = findViewById<EditText>(R.id.zijkbjl_qaals).text.toString()
            formItem.password = findViewById<EditText>(R.id.kopozt_luvsfl_zxoueq).text.toString()
            formItem.type = password_type

            val accountData = SpUtils.getString("password_list")
            // With no stored list, the entry becomes the first one with id 1, whatever password_id
            // holds.
            if (accountData.isNullOrEmpty()) {
                formItem.id = 1
                val list = arrayListOf<AccountItem>()
                list.add(formItem)
                SpUtils.set("password_list", Gson().toJson(list))
                ToastUtils.showLong("保存成功")
                finish()
                return
            } else {
                val typeToken = SaveDataListType()
                // Gson builds an ArrayList for a List type, so the result can be held as
                // MutableList and appended to.
                val existingList: MutableList<AccountItem> = Gson().fromJson(accountData, typeToken.type)

                // 尝试找到要编辑的项目
                val existingItem = existingList.find { it.id == password_id }

                // A matching id means edit mode: the stored entry is changed in place, keeping its
                // id and position, and the whole list is re-serialized.
                if (existingItem != null) {
                    // 更新现有项目
                    existingItem.remarks = formItem.remarks
                    existingItem.name = formItem.name
                    existingItem.password = formItem.password
                    existingItem.type = formItem.type

                    SpUtils.set("password_list", Gson().toJson(existingList))
                    ToastUtils.showLong("保存成功")
                    finish()
                    return
                }

                // 如果没有找到，作为新项目添加
                if (existingList.size >= 30) {
                    // The cap applies only to new entries, because edits return above; with 30
                    // stored entries a 31st is refused.
                    ToastUtils.showLong("最多添加30个")
                    return
                }

                // The new id is one past the largest stored id, so gaps are not reused: stored ids
                // 1, 2 and 5 give 6.
                var maxId = 0
                for (item in existingList) {
                    if (item.id!! > maxId) {
                        maxId = item.id!!
                    }
                }
                formItem.id = maxId + 1

                existingList.add(formItem)
                SpUtils.set("password_list", Gson().toJson(existingList))
                ToastUtils.showLong("保存成功")
                finish()
            }
        }
    }

    /**
     * Fills the container frame by calling loadNative with this activity.
     */
    override fun initData() {
        loadNative(this, findViewById<FrameLayout>(R.id.loefm_fcont_jrns))
    }

    /**
     * Layout resource handed to BaseActivity2 for this screen.
     */
    override fun setLayoutId(): Int {
        return R.layout.cqsqu_hypdhz_wcxqe
    }
}
