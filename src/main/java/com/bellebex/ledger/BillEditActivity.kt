/*
 * Runs a screen for adding or editing one bill: a custom keypad builds an amount expression in
 * `ckyjfav_fdchzo`, two `CategoryRadioGroup`s set `billName` for expense (`billType` 2) or income
 * (`billType` 1), and a date picker sets `billDate` as a yyyy-MM-dd string. `initView` must run
 * before the handlers matter, since it sets `isAppend` and, in edit mode (`isAppend` 2), pre-fills
 * amount, date, remarks and category from intent extras. In edit mode the tab handlers in
 * `initData` keep that pre-filled form instead of resetting it. Digit and dot keys go through
 * `appendNumber` and `dotInput`, while + and - fold a pending operation with `calculateNumber`
 * before adding a new operator. `appendMonthBillDate` adds the finished amount into a
 * `HomeBillBean`'s month total, its matching day and that day's bill list, creating the day in
 * date order when none matches.
 */
package com.bellebex.ledger

import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lq.wifi.straining.R
import com.lorsabex.common.loadInter
import com.umeng.analytics.MobclickAgent
import com.bellebex.ledger.bean.HomeBillBean
import com.bellebex.ledger.ui.widget.CategoryRadioGroup
import com.bellebex.ledger.ui.widget.AmountEditText
import com.bellebex.ledger.ui.widget.KeyboardAssist
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.DateUtils
import com.toolkit.utils.ClickUtils
import kotlinx.android.synthetic.main.vzvq_hmceasm_chazs.*

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

//编辑账单页面 添加账单页面
class BillEditActivity : BaseActivity2() {
    /**
     * Set by the tab clicks, by both category listeners and by `initView`; `appendMonthBillDate`
     * reads it to pick the total that grows and the "收入"/"支出" label stored on the new bill.
     */
    public var billType = 2//账单类型 1 收入 2支出
    /**
     * -1 means no category button is checked; the tab handlers compare against -1 before passing
     * it to `findViewById`, and both category listeners overwrite it with the id they receive.
     */
    var chooseCheckedId = -1//选中RadioButton id
    /**
     * Read from the "isAppend" extra with default 1. With 2, tab clicks do not clear the form, and
     * the first keypad press replaces the pre-filled amount instead of extending it.
     */
    var isAppend = 1//1 新增账单 2 编辑账单
    /**
     * `billId` and `billDateId` are read from extras with default 0 in both modes; `dailyBillId`
     * is read only in edit mode.
     */
    var billId: Long = 0//待编辑账单id
    var dailyBillId: Long = 0//待编辑账单主表ID
    public var billDateId: Long = 0//账单日期表id
    /**
     * Only has an effect when `isAppend` is 2: the first digit key empties the amount, the first
     * dot key resets it to "0", and + or - clear the flag without touching the text.
     */
    var isFirstEdit = true//是否是第一次编辑
    /**
     * Kept in yyyy-MM-dd form because `compareDate` parses that pattern and `appendMonthBillDate`
     * splits it on "-"; it starts as today, comes from the extras in edit mode and changes through
     * the picker or an add-mode tab switch.
     */
    var billDate: String? = null
    /**
     * Category label such as "餐饮" or "工资"; becomes "" after an add-mode tab switch or an unmatched
     * radio id, and `appendMonthBillDate` requires it to be non-null.
     */
    var billName: String? = null
    /**
     * Assigned only in edit mode and only when the "chooseMonth" extra is non-null, so it
     * otherwise stays null.
     */
    var chooseMonth: String? = null
    /**
     * Holds the bill's date as it was when the edit screen opened, before the picker can change
     * `billDate`.
     */
    var billOldDate: String? = null
    /**
     * Pixel height of the display; half of it is the scroll offset used for several categories,
     * for example 2400 gives 1200 px.
     */
    var screenHeight: Int = 0

    /**
     * Puts the screen into the expense tab with today's date first, then, only for `isAppend` 2,
     * overwrites amount, date, remarks and category from the extras, so the edit branch changes
     * only what differs from that default.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Writes true under "isFirst" and "isFirst4" through `SpUtils` every time the screen
        // opens.
        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst4", true)
        //设置状态栏高度
        StatusBarHelper.setPaddingSmart(this, adhks_ngyq_xgege)
        //键盘显示/隐藏监听
        KeyboardAssist.assistActivity(this, true, object : KeyboardAssist.OnChangeListener {
            // Does nothing while `qjia_nsrlxrn` is hidden; once it shows, a visible soft keyboard
            // hides `myeh_ndmb` and shows the cursor of `odtkbgv_kksrh_isjty`, and a hidden one
            // reverses both.
            override fun showChange(isShow: Boolean) {
                if (qjia_nsrlxrn.visibility == View.VISIBLE) {
                    if (isShow) {
                        myeh_ndmb.visibility = View.GONE
                        odtkbgv_kksrh_isjty.setCursorVisible(true)
                    } else {
                        myeh_ndmb.visibility = View.VISIBLE
                        odtkbgv_kksrh_isjty.setCursorVisible(false)
                    }
                }
            }
        })
        //获取手机屏幕的大小

        val dm = DisplayMetrics()
        // Fills `dm` with the current display size, from which only the height is kept in
        // `screenHeight`.
        this.windowManager.defaultDisplay.getMetrics(dm)
        val widthPixels = dm.widthPixels
        screenHeight = dm.heightPixels

        // Default tab state: expense title bold, expense group `xtjr_zlxbi_jglp` shown, income
        // group `qvdrc_cgqqtud_uulmnov` hidden, and `qjia_nsrlxrn` hidden until a category exists.
        nhtvv_duqly_ufpvug.visibility = View.VISIBLE
        eqpgc_fvcped.visibility = View.INVISIBLE
        reofi_nxsbp.typeface = Typeface.DEFAULT_BOLD
        tujfxai_fwgjbo.typeface = Typeface.DEFAULT
        xtjr_zlxbi_jglp.visibility = View.VISIBLE
        qvdrc_cgqqtud_uulmnov.visibility = View.GONE
        qjia_nsrlxrn.visibility = View.GONE
        val cal: Calendar = Calendar.getInstance()
        // Same pattern as the picker and the tab handlers, so every path leaves `billDate` in the
        // one format the date helpers expect.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        abssrof_nece_zwgt.text = sdf.format(cal.time)
        billDate = sdf.format(cal.time)

        // Missing extras fall back to add mode (1) and ids of 0.
        isAppend = intent.getIntExtra("isAppend", 1)
        billId = intent.getLongExtra("billId", 0)
        billDateId = intent.getLongExtra("billDateId", 0)
        // Edit mode: everything below fills the form from the extras and then makes `qjia_nsrlxrn`
        // visible because a category is already set.
        if (isAppend == 2) {
            intent.getStringExtra("chooseMonth")?.let { chooseMonth = it }
            billName = intent.getStringExtra("billName")
            var billAmount = intent.getStringExtra("billAmount")
            // The amount extra is shown as given, so the keypad handlers later work on this text
            // exactly as passed in.
            ckyjfav_fdchzo.text = billAmount
            billDate = intent.getStringExtra("billDate")
            // Copies the starting date before any picker change can alter `billDate`.
            billOldDate = billDate
            abssrof_nece_zwgt.text = billDate
            var remarks = intent.getStringExtra("remarks")
            odtkbgv_kksrh_isjty.setText(remarks)
            var billTypeName = intent.getStringExtra("billTypeName")
            dailyBillId = intent.getLongExtra("dailyBillId", 0)
            //1 收入 2 支出
            if (billTypeName == "支出") {
                // Only the exact text "支出" selects expense; any other `billTypeName`, null
                // included, falls to the income branch below.
                billType = 2
                // Hides `xnpxpfy_zzwt_mdrilto`, whose click switches to income, so an edited
                // expense cannot change type from this screen.
                xnpxpfy_zzwt_mdrilto.visibility = View.GONE
                nhtvv_duqly_ufpvug.visibility = View.GONE
                eqpgc_fvcped.visibility = View.INVISIBLE
                reofi_nxsbp.typeface = Typeface.DEFAULT_BOLD
                tujfxai_fwgjbo.typeface = Typeface.DEFAULT
                xtjr_zlxbi_jglp.visibility = View.VISIBLE
                qvdrc_cgqqtud_uulmnov.visibility = View.GONE
                //默认选中餐饮
                chooseCheckedId = R.id.hikd_lygpwi
                // Maps the stored name to its expense button; a name not listed keeps
                // `hikd_lygpwi`, set just above. Some cases also scroll `nzguqkf_eviseb`:
                // `scrollToShow` jumps to its end, while the `postDelayed` cases scroll down by
                // half of `screenHeight` after 300 ms.
                when (billName) {
                    "餐饮" -> {
                        chooseCheckedId = R.id.hikd_lygpwi
                    }
                    "零食" -> {
                        chooseCheckedId = R.id.fwkqmk_qyrtz_thbp
                    }
                    "水果" -> {
                        chooseCheckedId = R.id.dyknyzd_sbasn
                    }
                    "烟酒" -> {
                        chooseCheckedId = R.id.ixtoizf_ihwico_mgzvbg
                        // `scrollBy` is relative to the current position, so with `screenHeight`
                        // 2000 this moves the list 1000 px further down once the 300 ms delay has
                        // passed.
                        nzguqkf_eviseb.postDelayed(object : Runnable {
                            override fun run() {
                                nzguqkf_eviseb.scrollBy(0, screenHeight / 2)
                            }
                        }, 300)
                    }
                    "蔬菜" -> {
                        chooseCheckedId = R.id.nwvwhjy_dhzy_tvzv
                    }
                    "维修" -> {
                        chooseCheckedId = R.id.nyyy_lquvzlb
                        scrollToShow()
                    }
                    "住房" -> {
                        chooseCheckedId = R.id.qfdp_eiwaz_bnif
                    }
                    "日用" -> {
                        chooseCheckedId = R.id.lktdzf_zcee
                    }
                    "居家" -> {
                        chooseCheckedId = R.id.citbtej_gptdwt
                    }
                    "通讯" -> {
                        chooseCheckedId = R.id.ountxh_gvon_yoohh
                    }
                    "美容" -> {
                        chooseCheckedId = R.id.ttynfb_exvfg_lyozeno
                    }
                    "服饰" -> {
                        chooseCheckedId = R.id.cgquw_lhqvx
                    }
                    "交通" -> {
                        chooseCheckedId = R.id.wwdvqf_gyydxc
                    }
                    "汽车" -> {
                        chooseCheckedId = R.id.vuvbgv_sxmhf
                        scrollToShow()
                    }
                    "数码" -> {
                        chooseCheckedId = R.id.xbnhjxl_zwdf_wdeohu
                        nzguqkf_eviseb.postDelayed(object : Runnable {
                            override fun run() {
                                nzguqkf_eviseb.scrollBy(0, screenHeight / 2)
                            }
                        }, 300)
                    }
                    "孩子" -> {
                        chooseCheckedId = R.id.adpwdrt_yajudef_ggvlp
                    }
                    "礼金" -> {
                        chooseCheckedId = R.id.zlzhepm_tyghc_xmeikow
                        scrollToShow()
                    }
                    "礼物" -> {
                        chooseCheckedId = R.id.amvot_kjipel
                        scrollToShow()
                    }
                    "亲友" -> {
                        chooseCheckedId = R.id.fyjffr_qboqrgi
                        scrollToShow()
                    }
                    "宠物" -> {
                        chooseCheckedId = R.id.qfpt_etgp
                        scrollToShow()
                    }
                    "运动" -> {
                        chooseCheckedId = R.id.qpctl_inmbqzu_sjsf
                    }
                    "学习" -> {
                        chooseCheckedId = R.id.oopfudj_yfsnjb
                        scrollToShow()
                    }
                    "办公" -> {
                        chooseCheckedId = R.id.layaakd_kbujg_xqujy
                        scrollToShow()
                    }
                    "旅行" -> {
                        chooseCheckedId = R.id.qlxjqak_ybckb_nkfham
                        nzguqkf_eviseb.postDelayed(object : Runnable {
                            override fun run() {
                                nzguqkf_eviseb.scrollBy(0, screenHeight / 2)
                            }
                        }, 300)
                    }
                    "医疗" -> {
                        chooseCheckedId = R.id.wuomv_kfqogl
                        scrollToShow()
                    }
                    "社交" -> {
                        chooseCheckedId = R.id.nwmx_agct
                        nzguqkf_eviseb.postDelayed(object : Runnable {
                            override fun run() {
                                nzguqkf_eviseb.scrollBy(0, screenHeight / 2)
                            }
                        }, 300)
                    }
                    "书籍" -> {
                        chooseCheckedId = R.id.cponsp_qzmsyjw_ewkm
                        scrollToShow()
                    }
                    "娱乐" -> {
                        chooseCheckedId = R.id.jokwdr_fhjfhxb_hvzy
                    }
                    "快递" -> {
                        chooseCheckedId = R.id.vhjwzyc_ioqsr
                        scrollToShow()
                    }
                    "捐赠" -> {
                        chooseCheckedId = R.id.sqfot_pnlyo_wtxigw
                        scrollToShow()
                    }
                    "购物" -> {
                        chooseCheckedId = R.id.slsxsod_rkcx
                    }
                    "长辈" -> {
                        chooseCheckedId = R.id.gusy_hasnpy
                    }
                    "其他" -> {
                        chooseCheckedId = R.id.jnfb_skute
                        scrollToShow()
                    }
                }
                // Checks the matched button and passes the same id to `xtjr_zlxbi_jglp` through
                // `setMCheckedId`, so the button and the group hold the same selection.
                findViewById<RadioButton>(chooseCheckedId).setChecked(true)
                xtjr_zlxbi_jglp.setMCheckedId(chooseCheckedId)
            } else {
                // Income mirror of the expense branch: hides `yswbvt_svrmwo_jckrlbf`, whose click
                // switches to expense, and shows the income group instead.
                billType = 1
                yswbvt_svrmwo_jckrlbf.visibility = View.GONE
                nhtvv_duqly_ufpvug.visibility = View.INVISIBLE
                eqpgc_fvcped.visibility = View.GONE
                reofi_nxsbp.typeface = Typeface.DEFAULT
                tujfxai_fwgjbo.typeface = Typeface.DEFAULT_BOLD
                xtjr_zlxbi_jglp.visibility = View.GONE
                qvdrc_cgqqtud_uulmnov.visibility = View.VISIBLE
                //默认选中工资
                chooseCheckedId = R.id.wuujka_crljoxn_sosuwv
                // A name not listed keeps `wuujka_crljoxn_sosuwv`, set just above; the income
                // categories need no scrolling.
                when (billName) {
                    "工资" -> {
                        chooseCheckedId = R.id.wuujka_crljoxn_sosuwv
                    }
                    "礼金" -> {
                        chooseCheckedId = R.id.sflo_obbyu_kxkf
                    }
                    "理财" -> {
                        chooseCheckedId = R.id.vjjtt_yrlxac_lkam
                    }
                    "兼职" -> {
                        chooseCheckedId = R.id.rxudjk_eebyr_jkkxomp
                    }
                    "其他" -> {
                        chooseCheckedId = R.id.lwiwrcz_youo
                    }
                }
                findViewById<RadioButton>(chooseCheckedId).setChecked(true)
                qvdrc_cgqqtud_uulmnov.setMCheckedId(chooseCheckedId)
            }
            // Showing it here also activates the keyboard listener registered earlier in this
            // method, which acts only while this view is visible.
            qjia_nsrlxrn.visibility = View.VISIBLE
        }
    }

    /**
     * Registers every click handler; nothing here reads the extras, so it relies on the fields
     * `initView` already set.
     */
    override fun initData() {
        //返回按钮
        ycqd_cpdl_onmgebi.setOnClickListener {
            finish()
        }
        //选择支出
        yswbvt_svrmwo_jckrlbf.setOnClickListener {
            // Logs the Umeng analytics event "expend", then passes this activity and
            // `EditBillExpenseTabNoop.instance` to `loadInter`.
            MobclickAgent.onEvent(this, "expend")
            loadInter(this, EditBillExpenseTabNoop.instance)
            // Only add mode resets the form: category unchecked in both groups, `billName` "",
            // remarks empty, amount "0" and date back to today. The view toggles after this block
            // run in both modes.
            if (isAppend != 2) {
                billType = 2
                // Unchecks the old button and sets both groups to -1 so neither keeps a stale
                // selection after the type changes.
                if (chooseCheckedId != -1) {
                    findViewById<RadioButton>(chooseCheckedId).setChecked(false)
                    qvdrc_cgqqtud_uulmnov.setMCheckedId(-1)
                    xtjr_zlxbi_jglp.setMCheckedId(-1)
                }
                qjia_nsrlxrn.visibility = View.GONE
                // Blank name until the user picks a category in the new tab.
                billName = ""
                odtkbgv_kksrh_isjty.setText("")
                ckyjfav_fdchzo.text = "0"
                //默认为当前日期
                val cal: Calendar = Calendar.getInstance()
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                abssrof_nece_zwgt.text = sdf.format(cal.time)
                billDate = sdf.format(cal.time)
            }
            // Expense visuals, applied in both modes: expense title bold, income title normal,
            // expense group shown, income group hidden.
            nhtvv_duqly_ufpvug.visibility = View.VISIBLE
            eqpgc_fvcped.visibility = View.INVISIBLE
            reofi_nxsbp.typeface = Typeface.DEFAULT_BOLD
            tujfxai_fwgjbo.typeface = Typeface.DEFAULT
            xtjr_zlxbi_jglp.visibility = View.VISIBLE
            qvdrc_cgqqtud_uulmnov.visibility = View.GONE
        }
        //选择收入
        xnpxpfy_zzwt_mdrilto.setOnClickListener {
            // Logs the Umeng analytics event "income" and passes `EditBillIncomeTabNoop.instance`
            // to `loadInter`; the reset below mirrors the expense tab.
            MobclickAgent.onEvent(this, "income")
            loadInter(this, EditBillIncomeTabNoop.instance)
            if (isAppend != 2) {
                billType = 1
                if (chooseCheckedId != -1) {
                    findViewById<RadioButton>(chooseCheckedId).setChecked(false)
                    qvdrc_cgqqtud_uulmnov.setMCheckedId(-1)
                    xtjr_zlxbi_jglp.setMCheckedId(-1)
                }
                billName = ""
                odtkbgv_kksrh_isjty.setText("")
                ckyjfav_fdchzo.text = "0"
                //默认为当前日期
                val cal: Calendar = Calendar.getInstance()
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                abssrof_nece_zwgt.text = sdf.format(cal.time)
                billDate = sdf.format(cal.time)
                // Hides `qjia_nsrlxrn` again until an income category is chosen, as the expense
                // handler does.
                qjia_nsrlxrn.visibility = View.GONE
            }
            // Income visuals, applied in both modes: income title bold, income group shown,
            // expense group hidden.
            nhtvv_duqly_ufpvug.visibility = View.INVISIBLE
            eqpgc_fvcped.visibility = View.VISIBLE
            reofi_nxsbp.typeface = Typeface.DEFAULT
            tujfxai_fwgjbo.typeface = Typeface.DEFAULT_BOLD
            xtjr_zlxbi_jglp.visibility = View.GONE
            qvdrc_cgqqtud_uulmnov.visibility = View.VISIBLE
        }
        //支出类型
        xtjr_zlxbi_jglp.setOnCheckedChangeListener(object :
            CategoryRadioGroup.OnCheckedChangeListener {
            // Fires for each new expense selection: stores the id, forces `billType` 2 and maps
            // the id to `billName`, with "" for an unknown id. Some cases scroll `nzguqkf_eviseb`:
            // `scrollTo` sets an absolute offset of half of `screenHeight` (1000 px for 2000),
            // unlike the relative `scrollBy` in `initView`, while `scrollToShow` goes to the end.
            override fun onCheckedChanged(group: CategoryRadioGroup, checkedId: Int) {
                MobclickAgent.onEvent(this@BillEditActivity, "expendType")
                chooseCheckedId = checkedId
                billType = 2
                when (checkedId) {
                    R.id.hikd_lygpwi -> {
                        billName = "餐饮"
                    }
                    R.id.nwvwhjy_dhzy_tvzv -> {
                        billName = "蔬菜"
                    }
                    R.id.nyyy_lquvzlb -> {
                        billName = "维修"
                        scrollToShow()
                    }
                    R.id.dyknyzd_sbasn -> {
                        billName = "水果"
                    }
                    R.id.fwkqmk_qyrtz_thbp -> {
                        billName = "零食"
                    }
                    R.id.ixtoizf_ihwico_mgzvbg -> {
                        billName = "烟酒"
                        nzguqkf_eviseb.scrollTo(0, screenHeight / 2)
                    }
                    R.id.qfdp_eiwaz_bnif -> {
                        billName = "住房"
                    }
                    R.id.lktdzf_zcee -> {
                        billName = "日用"
                    }
                    R.id.citbtej_gptdwt -> {
                        billName = "居家"
                    }
                    R.id.wwdvqf_gyydxc -> {
                        billName = "交通"
                    }
                    R.id.vuvbgv_sxmhf -> {
                        billName = "汽车"
                        nzguqkf_eviseb.scrollTo(0, screenHeight / 2)
                    }
                    R.id.ountxh_gvon_yoohh -> {
                        billName = "通讯"
                    }
                    R.id.ttynfb_exvfg_lyozeno -> {
                        billName = "美容"
                    }
                    R.id.cgquw_lhqvx -> {
                        billName = "服饰"
                    }
                    R.id.xbnhjxl_zwdf_wdeohu -> {
                        billName = "数码"
                        nzguqkf_eviseb.scrollTo(0, screenHeight / 2)
                    }
                    R.id.adpwdrt_yajudef_ggvlp -> {
                        billName = "孩子"
                    }
                    R.id.zlzhepm_tyghc_xmeikow -> {
                        billName = "礼金"
                        scrollToShow()
                    }
                    R.id.amvot_kjipel -> {
                        billName = "礼物"
                        scrollToShow()
                    }
                    R.id.fyjffr_qboqrgi -> {
                        billName = "亲友"
                        scrollToShow()
                    }
                    R.id.qfpt_etgp -> {
                        billName = "宠物"
                        scrollToShow()
                    }
                    R.id.qpctl_inmbqzu_sjsf -> {
                        billName = "运动"
                    }
                    R.id.oopfudj_yfsnjb -> {
                        billName = "学习"
                        nzguqkf_eviseb.scrollTo(0, screenHeight / 2)
                    }
                    R.id.layaakd_kbujg_xqujy -> {
                        billName = "办公"
                        scrollToShow()
                    }
                    R.id.vhjwzyc_ioqsr -> {
                        billName = "快递"
                        scrollToShow()
                    }
                    R.id.sqfot_pnlyo_wtxigw -> {
                        billName = "捐赠"
                        scrollToShow()
                    }
                    R.id.nwmx_agct -> {
                        billName = "社交"
                        nzguqkf_eviseb.scrollTo(0, screenHeight / 2)
                    }
                    R.id.jokwdr_fhjfhxb_hvzy -> {
                        billName = "娱乐"
                    }
                    R.id.wuomv_kfqogl -> {
                        billName = "医疗"
                        nzguqkf_eviseb.scrollTo(0, screenHeight / 2)
                    }
                    R.id.slsxsod_rkcx -> {
                        billName = "购物"
                    }
                    R.id.gusy_hasnpy -> {
                        billName = "长辈"
                    }
                    R.id.qlxjqak_ybckb_nkfham -> {
                        billName = "旅行"
                        nzguqkf_eviseb.scrollTo(0, screenHeight / 2)
                    }
                    R.id.jnfb_skute -> {
                        billName = "其他"
                        scrollToShow()
                    }
                    R.id.cponsp_qzmsyjw_ewkm -> {
                        billName = "书籍"
                        nzguqkf_eviseb.scrollTo(0, screenHeight / 2)
                    }
                    else -> {
                        billName = ""
                    }
                }
                // Shows `qjia_nsrlxrn` after any selection, even one that mapped to "", which also
                // activates the keyboard listener.
                qjia_nsrlxrn.visibility = View.VISIBLE
            }
        })
        //收入类型
        qvdrc_cgqqtud_uulmnov.setOnCheckedChangeListener(object :
            CategoryRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: CategoryRadioGroup, checkedId: Int) {
                // Same flow for income: logs "incomeType", stores the id, forces `billType` 1 and
                // maps five ids to names; no scrolling is needed.
                MobclickAgent.onEvent(this@BillEditActivity, "incomeType")
                chooseCheckedId = checkedId
                billType = 1
                when (checkedId) {
                    R.id.wuujka_crljoxn_sosuwv -> {
                        billName = "工资"
                    }
                    R.id.sflo_obbyu_kxkf -> {
                        billName = "礼金"
                    }
                    R.id.vjjtt_yrlxac_lkam -> {
                        billName = "理财"
                    }
                    R.id.rxudjk_eebyr_jkkxomp -> {
                        billName = "兼职"
                    }
                    R.id.lwiwrcz_youo -> {
                        billName = "其他"
                    }
                    else -> {
                        billName = ""
                    }
                }
                // Showing `qjia_nsrlxrn` here matches the expense listener, so either tab reveals
                // it on first selection.
                qjia_nsrlxrn.visibility = View.VISIBLE
            }
        })
        //选择日期
        ClickUtils.doubleClick(abssrof_nece_zwgt, object : ClickUtils.OnEvent {
            // The date text opens the picker through the callback given to
            // `ClickUtils.doubleClick`.
            override fun onEventClick() {
                showChooseTime()
            }
        })
        //输入键盘
        vwee_rpgklrt.setOnClickListener {
            // In edit mode the first digit press empties the pre-filled text and clears
            // `isFirstEdit`, so `appendNumber` starts from "" and replaces the old amount:
            // pre-filled "12.5" plus key 0 gives "0". Later presses, and all presses in add mode,
            // simply append.
            if (isAppend == 2) {
                if (isFirstEdit) {
                    isFirstEdit = false
                    ckyjfav_fdchzo.text = ""
                    appendNumber("0")
                } else {
                    appendNumber("0")
                }
            } else {
                appendNumber("0")
            }
        }
        // The keys for digits 1 to 9 repeat the pattern of the 0 key, differing only in the digit
        // passed to `appendNumber`; for example pre-filled "12.5" plus key 3 gives "3".
        pmxzv_qqrvt_zrnq.setOnClickListener {
            if (isAppend == 2) {
                if (isFirstEdit) {
                    isFirstEdit = false
                    ckyjfav_fdchzo.text = ""
                    appendNumber("1")
                } else {
                    appendNumber("1")
                }
            } else {
                appendNumber("1")
            }
        }
        uuylk_zxmvhvp.setOnClickListener {
            if (isAppend == 2) {
                if (isFirstEdit) {
                    isFirstEdit = false
                    ckyjfav_fdchzo.text = ""
                    appendNumber("2")
                } else {
                    appendNumber("2")
                }
            } else {
                appendNumber("2")
            }
        }
        dzpyc_nbzfr.setOnClickListener {
            if (isAppend == 2) {
                if (isFirstEdit) {
                    isFirstEdit = false
                    ckyjfav_fdchzo.text = ""
                    appendNumber("3")
                } else {
                    appendNumber("3")
                }
            } else {
                appendNumber("3")
            }
        }
        gqbsni_xcumqf_igcerh.setOnClickListener {
            if (isAppend == 2) {
                if (isFirstEdit) {
                    isFirstEdit = false
                    ckyjfav_fdchzo.text = ""
                    appendNumber("4")
                } else {
                    appendNumber("4")
                }
            } else {
                appendNumber("4")
            }
        }
        uuhv_xodqig.setOnClickListener {
            if (isAppend == 2) {
                if (isFirstEdit) {
                    isFirstEdit = false
                    ckyjfav_fdchzo.text = ""
                    appendNumber("5")
                } else {
                    appendNumber("5")
                }
            } else {
                appendNumber("5")
            }
        }
        spbl_psbl_fkqxhu.setOnClickListener {
            if (isAppend == 2) {
                if (isFirstEdit) {
                    isFirstEdit = false
                    ckyjfav_fdchzo.text = ""
                    appendNumber("6")
                } else {
                    appendNumber("6")
                }
            } else {
                appendNumber("6")
            }
        }
        ebodt_ynfejh_autr.setOnClickListener {
            if (isAppend == 2) {
                if (isFirstEdit) {
                    isFirstEdit = false
                    ckyjfav_fdchzo.text = ""
                    appendNumber("7")
                } else {
                    appendNumber("7")
                }
            } else {
                appendNumber("7")
            }
        }
        itigu_dphtmov.setOnClickListener {
            if (isAppend == 2) {
                if (isFirstEdit) {
                    isFirstEdit = false
                    ckyjfav_fdchzo.text = ""
                    appendNumber("8")
                } else {
                    appendNumber("8")
                }
            } else {
                appendNumber("8")
            }
        }
        ooubxkl_fhlwb.setOnClickListener {
            if (isAppend == 2) {
                if (isFirstEdit) {
                    isFirstEdit = false
                    ckyjfav_fdchzo.text = ""
                    appendNumber("9")
                } else {
                    appendNumber("9")
                }
            } else {
                appendNumber("9")
            }
        }
        //小数点
        hjujgkt_etpwh_miomazv.setOnClickListener {
            // In edit mode the first dot press resets the amount to "0" rather than "", so
            // `dotInput` yields "0." in place of the pre-filled value.
            if (isAppend == 2) {
                if (isFirstEdit) {
                    isFirstEdit = false
                    ckyjfav_fdchzo.text = "0"
                    dotInput()
                } else {
                    dotInput()
                }
            } else {
                dotInput()
            }
        }
        //+
        qvgs_mgym.setOnClickListener {
            // Clearing the flag here means digits typed after the operator extend the pre-filled
            // amount rather than wiping it.
            isFirstEdit = false
            var number = ckyjfav_fdchzo.text.toString()
            // Reads the last character to decide: a trailing "-" is swapped for "+", a trailing
            // "+" is left alone, and anything else gets "+" appended after any earlier operation
            // is folded.
            var substring = number.substring(number.length - 1, number.length)
            if (substring == "-") {
                var substring = number.substring(0, number.length - 1)
                ckyjfav_fdchzo.text = substring + "+"
            } else if (substring == "+") {
                //不处理
            } else {
                var firstBit = ""
                if (number.length >= 1) {
                    firstBit = number.substring(0, 1)
                }
                // A leading "-" is the sign of a negative result, not an operator, so only the
                // text after it is checked; for example "-2.00" has no pending operation and
                // becomes "-2.00+".
                if (firstBit == "-") {
                    var negativeNumber = number.substring(1, number.length)
                    if (negativeNumber.contains("-") || negativeNumber.contains("+")) {
                        calculateNumber()
                    }
                } else {
                    // Folds an existing operation before adding a new operator, so the text never
                    // holds two: "5-3" becomes "2.00" through `calculateNumber` and then "2.00+".
                    if (number.contains("-") || number.contains("+")) {
                        calculateNumber()
                    }
                }
                // Re-reads the text because `calculateNumber` may just have replaced it.
                var substring = ckyjfav_fdchzo.text.toString()
                ckyjfav_fdchzo.text = substring + "+"
            }
            // Shows "=" on `bstlogx_motw` while an operator is in the text; the delete key
            // restores "完成" when no operator remains.
            bstlogx_motw.text = "="
        }
        //-
        xqbrp_svtnf_obbnv.setOnClickListener {
            // Mirror of the + key: a trailing "+" is swapped for "-", a trailing "-" is left
            // alone, and otherwise any pending operation is folded first, so "5+3" becomes
            // "8.00-".
            isFirstEdit = false
            var number = ckyjfav_fdchzo.text.toString()
            var substring = number.substring(number.length - 1, number.length)
            if (substring == "-") {
                //不处理
            } else if (substring == "+") {
                var substring = number.substring(0, number.length - 1)
                ckyjfav_fdchzo.text = substring + "-"
            } else {
                var firstBit = ""
                if (number.length >= 1) {
                    firstBit = number.substring(0, 1)
                }
                // Skips the sign character for the same reason as in the + key, so "-2.00" gains
                // "-" and becomes "-2.00-" without folding.
                if (firstBit == "-") {
                    var negativeNumber = number.substring(1, number.length)
                    if (negativeNumber.contains("-") || negativeNumber.contains("+")) {
                        calculateNumber()
                    }
                } else {
                    if (number.contains("-") || number.contains("+")) {
                        calculateNumber()
                    }
                }
                var substring = ckyjfav_fdchzo.text.toString()
                ckyjfav_fdchzo.text = substring + "-"
            }
            bstlogx_motw.text = "="
        }
        // Clicks on `bstlogx_motw` go to `EditBillSaveClickListener`, which receives this
        // activity.
        bstlogx_motw.setOnClickListener(EditBillSaveClickListener(this))
        //删除
        rfzx_nymfiw.setOnClickListener {
            // Removes the last character; a lone "0" stays "0", and removing the only remaining
            // character also leaves "0", so the text never becomes empty here. For example "12+"
            // becomes "12".
            var number = ckyjfav_fdchzo.text.toString()
            if (number.length == 1 && number == "0") {
                ckyjfav_fdchzo.text = "0"
            } else {
                var inputNumber = number.substring(0, number.length - 1)
                if (inputNumber.isEmpty()) {
                    ckyjfav_fdchzo.text = "0"
                } else {
                    ckyjfav_fdchzo.text = inputNumber
                }
            }
            // The label returns to "完成" once the text left has no operator after its first
            // character (a leading minus is a sign).
            if (!ckyjfav_fdchzo.text.substring(1).contains("+")&&!ckyjfav_fdchzo.text.substring(1).contains("-")){
                bstlogx_motw.text ="完成"
            }
            // Same size rule as at the end of `appendNumber`: 15 once the text exceeds 19
            // characters, otherwise 18.
            if (ckyjfav_fdchzo.text.length > 19) {
                ckyjfav_fdchzo.textSize = 15F
            } else {
                ckyjfav_fdchzo.textSize = 18F
            }
        }

    }

    /**
     * 小数点输入
     */
    fun dotInput() {
        // Adds a point to the last operand only. "0" becomes "0."; a plain "5" becomes "5."; with
        // an operator the text is split on it and a point is added only if the last part has none,
        // prefixed by "0" when that part is empty, so "5-" becomes "5-0." and "1.5+2" becomes
        // "1.5+2.". "+" is tested before "-", and the operator keys keep the text to one pending
        // operator.
        var number = ckyjfav_fdchzo.text.toString()
        if (number == "0") {
            ckyjfav_fdchzo.text = "0."
        } else {
            // When the text already has a point but no operator, as in "1.5", neither branch below
            // matches and the text stays the same. A leading minus such as "-2.00" falls under the
            // "-" branch, whose last split part "2.00" already has a point, so it is also left as
            // is.
            if (number.contains(".")) {
                if (number.contains("+")) {
                    var numberList = number.split("+")
                    if (!numberList[numberList.size - 1].contains(".")) {
                        if (numberList[numberList.size - 1] == "") {
                            ckyjfav_fdchzo.text = "$number" + "0."
                        } else {
                            ckyjfav_fdchzo.text = "$number" + "."
                        }
                    }
                } else if (number.contains("-")) {
                    var numberList = number.split("-")
                    if (!numberList[numberList.size - 1].contains(".")) {
                        if (numberList[numberList.size - 1] == "") {
                            ckyjfav_fdchzo.text = "$number" + "0."
                        } else {
                            ckyjfav_fdchzo.text = "$number" + "."
                        }
                    }
                }
            } else {
                if (number.contains("+")) {
                    var numberList = number.split("+")
                    if (!numberList[numberList.size - 1].contains(".")) {
                        if (numberList[numberList.size - 1] == "") {
                            ckyjfav_fdchzo.text = "$number" + "0."
                        } else {
                            ckyjfav_fdchzo.text = "$number" + "."
                        }
                    }
                } else if (number.contains("-")) {
                    var numberList = number.split("-")
                    if (!numberList[numberList.size - 1].contains(".")) {
                        if (numberList[numberList.size - 1] == "") {
                            ckyjfav_fdchzo.text = "$number" + "0."
                        } else {
                            ckyjfav_fdchzo.text = "$number" + "."
                        }
                    }
                } else {
                    // No operator and no point yet: the point goes straight onto the single
                    // number.
                    ckyjfav_fdchzo.text = "$number" + "."
                }
            }
        }
    }


    /**
     * 新增账单后更新月账单：月总额、日总额和对应日期的账单列表
     */
    fun appendMonthBillDate(bean: HomeBillBean) {
        //添加月总收入/总支出
        var dailyBillDetailList: MutableList<HomeBillBean.DailyBillDetail>
        // Adds the amount text to the month's income or expense total in `BigDecimal`, for example
        // "100.50" plus "20" gives "120.50". The text must parse as a number with no pending
        // operator; a string like "12+" makes the `BigDecimal` constructor throw
        // `NumberFormatException`.
        if (this.billType == 1) {
            //本次账单金额与当月总收入相加
            var mMoneyStr: String =
                bean.getTotalIncomeAmount() //当前总收入
            var mMoneyInt = BigDecimal(mMoneyStr) //把它换成 金钱类型
            var billAmount = findViewById<TextView>(R.id.ckyjfav_fdchzo).text.toString() //本次账单金额
            var totalIncomeAmount =
                mMoneyInt.add(BigDecimal(billAmount)).toString()
            bean.setTotalIncomeAmount(totalIncomeAmount)
        } else {
            //本次账单金额与当月总支出相加
            var mMoneyStr: String =
                bean.getTotalExpenditureAmount() //当前总支出
            var mMoneyInt = BigDecimal(mMoneyStr) //把它换成 金钱类型
            var billAmount = findViewById<TextView>(R.id.ckyjfav_fdchzo).text.toString() //本次账单金额
            var totalExpenditureAmount =
                mMoneyInt.add(BigDecimal(billAmount)).toString()
            bean.setTotalExpenditureAmount(totalExpenditureAmount)
        }
        //添加每天账单的日收入和支出
        //获取添加的billDate 然后在 dailyBillDetailList 中逐一比对
        //存在 则添加对应的日收入和日支出 和UserAccountBook 不存在 则在for循环外新建一个 DailyBillDetail 然后添加
        var splitBillDate = billDate!!.split("-")
        var billDateTime = "${splitBillDate[1]}月${splitBillDate[2]}日"
        var date: Date? = DateUtils.strToDate(billDate, "yyyy-MM-dd")
        var calendar: Calendar = Calendar.getInstance()
        calendar.time = date
        // `toWeek` turns a parsed date into a weekday label such as "星期一" for the new day's week
        // flag.
        var weekDay: String = if (date != null) {
            toWeek(date)
        } else {
            null.toString()
        }
        // A null day list is replaced by a new one, which reaches the bean only through
        // `setDailyBillDetailList` further down.
        if (bean.getDailyBillDetailList() == null) {
            dailyBillDetailList =
                ArrayList<HomeBillBean.DailyBillDetail>()
        } else {
            dailyBillDetailList = (bean.getDailyBillDetailList()!!)
        }
        var isEqual = false
        // For a day whose label equals `billDateTime`, adds the amount to that day's income or
        // expense and appends a new bill built from the remarks, type, name, date and amount.
        for (i in dailyBillDetailList) {
            if (billDateTime == i.getBillDate()) {
                //赋值 收入
                if (billType == 1) {
                    var mMoneyStr: String =
                        i.getIncomeAmount() //当日收入
                    var mMoneyInt = BigDecimal(mMoneyStr) //把它换成 金钱类型
                    var billAmount = findViewById<TextView>(R.id.ckyjfav_fdchzo).text.toString() //本次账单金额
                    var totalIncomeAmount =
                        mMoneyInt.add(BigDecimal(billAmount)).toString()
                    i.setIncomeAmount(totalIncomeAmount)
                } else {
                    //赋值 支出
                    var mMoneyStr: String =
                        i.getExpenditureAmount() //当日支出
                    var mMoneyInt = BigDecimal(mMoneyStr) //把它换成 金钱类型
                    var billAmount = findViewById<TextView>(R.id.ckyjfav_fdchzo).text.toString() //本次账单金额
                    var totalExpenditureAmount =
                        mMoneyInt.add(BigDecimal(billAmount)).toString()
                    i.setExpenditureAmount(totalExpenditureAmount)
                }
                // A null bill list becomes a new list that is attached back to the day by
                // `setUserAccountBooks`.
                var userAccountBooks: MutableList<HomeBillBean.DailyBillDetail.UserAccountBook>
                userAccountBooks =
                    (if (i.getUserAccountBooks() == null) {
                        ArrayList<HomeBillBean.DailyBillDetail.UserAccountBook>()
                    } else {
                        i.getUserAccountBooks()!!
                    })
                var userAccountBook =
                    HomeBillBean.DailyBillDetail.UserAccountBook() //新建的 账单item
                userAccountBook.setRemarks(findViewById<AmountEditText>(R.id.odtkbgv_kksrh_isjty).text.toString()) // 备注
                userAccountBook.setBillType(billType)
                // `billName` must be non-null here; after an add-mode tab switch it is "", which
                // passes this check.
                userAccountBook.setBillName(billName!!)
                // The id is local to that day's list: one more than its highest id, so ids stay
                // unique after a delete.
                userAccountBook.setId((userAccountBooks.maxOfOrNull { it.getId() } ?: 0) + 1) // id号
                // Links the bill to its day through the day's id.
                userAccountBook.setDailyBillId(i.getId()) // 根据 此dailyBillDetail 的 id号
                if (billType == 1) {
                    userAccountBook.setBillTypeName("收入")
                } else {
                    userAccountBook.setBillTypeName("支出")
                }
                userAccountBook.setBillDate(billDate!!)
                userAccountBook.setBillAmount(
                    findViewById<TextView>(R.id.ckyjfav_fdchzo).text.toString()
                )
                userAccountBooks.add(userAccountBook)
                i.setUserAccountBooks(userAccountBooks)
                // Writes the list back to the bean, which matters when it was created empty above.
                bean.setDailyBillDetailList(dailyBillDetailList)
                isEqual = true
            }
        }
        // No day matched, so a new `DailyBillDetail` is built, given the amount, label, week flag
        // and one bill, and inserted into the list.
        if (!isEqual) {
            //没有同一天的账单
            //创建 DailyBillDetail 和 创建UserAccountBook集合 add 一个
            var dailyBillDetail = HomeBillBean.DailyBillDetail()
            //添加日收入和日支出
            if (billType == 1) {
                var mMoneyStr: String =
                    dailyBillDetail.getIncomeAmount() //初始的日收入
                // Starts from whatever income the new `DailyBillDetail` reports before any bill is
                // added, then adds the amount.
                var mMoneyInt = BigDecimal(mMoneyStr) //把它换成 金钱类型
                var billAmount = findViewById<TextView>(R.id.ckyjfav_fdchzo).text.toString() //本次账单金额
                var totalIncomeAmount =
                    mMoneyInt.add(BigDecimal(billAmount)).toString()
                dailyBillDetail.setIncomeAmount(totalIncomeAmount)
            } else {
                //赋值 支出
                var mMoneyStr: String =
                    dailyBillDetail.getExpenditureAmount() //初始的日支出
                var mMoneyInt = BigDecimal(mMoneyStr) //把它换成 金钱类型
                var billAmount = findViewById<TextView>(R.id.ckyjfav_fdchzo).text.toString() //本次账单金额
                var totalExpenditureAmount =
                    mMoneyInt.add(BigDecimal(billAmount)).toString()
                dailyBillDetail.setExpenditureAmount(totalExpenditureAmount)
            }
            dailyBillDetail.setBillDate(billDateTime)
            // Stores the weekday text computed from `billDate` above.
            dailyBillDetail.setWeekFlag("$weekDay")
            // The new day's id is one more than the highest day id of the month.
            dailyBillDetail.setId((dailyBillDetailList.maxOfOrNull { it.getId() } ?: 0) + 1)
            var userAccountBooks: MutableList<HomeBillBean.DailyBillDetail.UserAccountBook>
            userAccountBooks =
                (if (dailyBillDetail.getUserAccountBooks() == null) {
                    ArrayList<HomeBillBean.DailyBillDetail.UserAccountBook>()
                } else {
                    dailyBillDetail.getUserAccountBooks()!!
                })
            var userAccountBook =
                HomeBillBean.DailyBillDetail.UserAccountBook() //新建的 账单item
            userAccountBook.setRemarks(findViewById<AmountEditText>(R.id.odtkbgv_kksrh_isjty).text.toString()) // 备注
            userAccountBook.setBillType(billType)
            userAccountBook.setBillName(billName!!)
            if (billType == 1) {
                userAccountBook.setBillTypeName("收入")
            } else {
                userAccountBook.setBillTypeName("支出")
            }
            userAccountBook.setBillDate(billDate!!)
            // Id counts from the bills already in the new day's list, so an empty list gives id 1.
            userAccountBook.setId(userAccountBooks.size.toLong() + 1) // id号
            userAccountBook.setDailyBillId(dailyBillDetail.getId()) // 根据 此dailyBillDetail 的 id号
            userAccountBook.setBillAmount(
                findViewById<TextView>(R.id.ckyjfav_fdchzo).text.toString()
            )
            userAccountBooks.add(userAccountBook)
            dailyBillDetail.setUserAccountBooks(userAccountBooks)
            // Keeps days newest first: the loop moves past each day whose first bill's date is
            // later than `billDate` and inserts before the first day with an equal or earlier
            // date. For days dated the 20th and 10th of one month, the 15th is inserted at index 1
            // between them. Every existing day needs a non-null, non-empty bill list, since the
            // first bill's date is read.
            if (dailyBillDetailList.size > 0) {
                //如果存在  则判断它在哪里
                var addForDailyBillDetail = false
                var daily = 0
                for (i in dailyBillDetailList) {
                    var dayBooks = i.getUserAccountBooks()!!
                    var checkBillDate = dayBooks[0].getBillDate()
                    if (compareDate(billDate!!, checkBillDate)) {
                        daily++
                    } else {
                        // Inserting at `daily` puts the new day before the first day that is not
                        // later than it.
                        dailyBillDetailList.add(daily, dailyBillDetail)
                        addForDailyBillDetail = true
                        break
                    }
                }
                if (!addForDailyBillDetail) {
                    // Every existing day is later, so the new day goes at the end (`daily` equals
                    // the list size).
                    dailyBillDetailList.add(daily, dailyBillDetail)
                }
            } else {
                dailyBillDetailList.add(dailyBillDetail)
            }
            // Attaches the list to the bean, covering the case where it was newly created.
            bean.setDailyBillDetailList(dailyBillDetailList)
        }

    }

    /**
     * 比较时间大小
     */
    fun compareDate(nowDate: String, compareDate: String): Boolean {

        // Both strings must match yyyy-MM-dd or `parse` throws `ParseException`; only the day
        // matters, since the pattern has no time fields.
        var timeString =
            SimpleDateFormat("yyyy-MM-dd")

        var nowDateReal = timeString.parse(nowDate)
        var compareDateReal = timeString.parse(compareDate)
        // True only when `nowDate` is strictly earlier; the same day gives false, so
        // `appendMonthBillDate` inserts a new day before an existing day with an equal date.
        return nowDateReal.before(compareDateReal)
    }


    /**
     * 比较时间大小
     */
    fun compareMonth(nowDate: String, compareDate: String): Boolean {

        // Month-level version of `compareDate`: strings are parsed as yyyy-MM, so two dates in the
        // same month compare equal and give false.
        var timeString = SimpleDateFormat("yyyy-MM")

        var nowDateReal = timeString.parse(nowDate)
        var compareDateReal = timeString.parse(compareDate)
        return nowDateReal.before(compareDateReal)
    }

    fun toWeek(date: Date): String {
        val weekDays = arrayListOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
        val calendar = Calendar.getInstance()
        calendar.time = date
        // `DAY_OF_WEEK` runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes a list that
        // starts with "星期日"; Monday (2) gives index 1, "星期一".
        var index = calendar.get(Calendar.DAY_OF_WEEK) - 1
        // Keeps the index at 0 or above before it is used on the seven-entry list.
        if (index < 0) {
            index = 0
        }
        return weekDays[index]
    }

    /**
     * 选择时间
     */
    private fun showChooseTime() {
        // `selectedDate` is not passed to the builder, which gets its own `Calendar.getInstance()`
        // through `setDate`, so the picker opens on today even in edit mode.
        val selectedDate = Calendar.getInstance() //系统当前时间
        val startDate = Calendar.getInstance()
        // `Calendar` months are 0-based, so month argument 0 here and on `endDate` means January.
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2100, 0, 1)
        //时间选择器
        val pvCustomTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, v ->
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                // Writes the chosen day to the date text and to `billDate` in the same yyyy-MM-dd
                // form used everywhere else, then logs "appendBillDate".
                findViewById<TextView>(R.id.abssrof_nece_zwgt).text = sdf.format(date)
                billDate = sdf.format(date)
                MobclickAgent.onEvent(this, "appendBillDate")

            } //选中事件回调
        )
            .setType(booleanArrayOf(true, true, true, false, false, false))// 只显示年月日
            .setCancelText("取消") //取消按钮文字
            .setSubmitText("确定") //确认按钮文字
            .setContentTextSize(20) //滚轮文字大小
            .setTitleSize(20) //标题文字大小
            .setTitleText("选择日期") //标题文字
            .setOutSideCancelable(false) //点击屏幕，点在控件外部范围时，是否取消显示
            .isCyclic(false) //是否循环滚动
            .setTitleBgColor(resources.getColor(R.color.rjzgkey_smpcmy)) //标题背景颜色
            .setTitleColor(resources.getColor(R.color.qjgtk_bytke_vsvnxlc)) //标题文字颜色
            .setSubmitColor(resources.getColor(R.color.qjgtk_bytke_vsvnxlc)) //确定按钮文字颜色
            .setCancelColor(resources.getColor(R.color.qjgtk_bytke_vsvnxlc)) //取消按钮文字颜色
            .setBgColor(resources.getColor(R.color.rjzgkey_smpcmy)) //滚轮背景颜色
            .setDate(Calendar.getInstance()) //默认选中当前时间
            .setRangDate(startDate, endDate) //起始终止年月日设定
            .setLabel("年", "月", "日", "", "", "") //年月日标签
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .isDialog(false) //是否显示为对话框样式
            .build()
        // Nothing happens until the user confirms; the callback above then updates the date.
        pvCustomTime.show()
    }

    /****
     * 输入键盘
     */
    fun appendNumber(number: String) {
        // Appends one digit to the last operand and enforces: at most two decimals, an operand
        // without a point stays at 8 characters or less, and a lone leading "0" is replaced
        // instead of followed. "0" is treated as empty, so "0" plus 5 gives "5". "12345678" plus 9
        // and "3.14" plus 1 are both unchanged. With a leading "-" the sign is stripped, the same
        // rules run on the rest, and the sign is put back.
        var amount = ckyjfav_fdchzo.text.toString()
        if (amount == "0") {
            amount = ""
        }
        var firstBit = ""
        if (amount.length >= 1) {
            firstBit = amount.substring(0, 1)
        }
        // A leading "-" is a sign, for example "-2.00+" plus 3: the rest "2.00+" splits into
        // "2.00" and "", the empty second operand passes the length check, and the result is
        // "-2.00+3".
        if (firstBit == "-") {
            var negativeNumber = amount.substring(1, amount.length)
            if (negativeNumber.contains("+")) {
                var splitNumber = negativeNumber.split("+")
                // Second operand already has a point: the digit is added only while it has fewer
                // than two decimals.
                if (splitNumber[1].contains(".")) {
                    var dianNumber =
                        splitNumber[1].split(".")[1]
                    if (dianNumber.length < 2) {
                        ckyjfav_fdchzo.text =
                            "-" + negativeNumber + number
                    }
                } else {
                    // Second operand "0" with no point: another 0 is ignored, any other digit
                    // replaces the zero, so "-5+0" plus 7 gives "-5+7".
                    var firstCharacter = splitNumber[1]
                    if (firstCharacter.length >= 1) {
                        firstCharacter = firstCharacter.substring(0, 1)
                        if (firstCharacter == "0") {
                            if (number == "0") {

                            } else {
                                if (splitNumber[1].length < 8) {
                                    ckyjfav_fdchzo.text =
                                        "-" + negativeNumber.substring(
                                            0,
                                            negativeNumber.length - 1
                                        ) + number
                                }
                            }
                        } else {
                            if (splitNumber[1].length < 8) {
                                ckyjfav_fdchzo.text =
                                    "-" + negativeNumber + number
                            }
                        }
                    } else {
                        if (splitNumber[1].length < 8) {
                            ckyjfav_fdchzo.text =
                                "-" + negativeNumber + number
                        }
                    }
                }
            } else if (negativeNumber.contains("-")) {
                // Same rules as the "+" case, applied to the operand after "-".
                var splitNumber = negativeNumber.split("-")
                if (splitNumber[1].contains(".")) {
                    var dianNumber =
                        splitNumber[1].split(".")[1]
                    if (dianNumber.length < 2) {
                        ckyjfav_fdchzo.text =
                            "-" + negativeNumber + number
                    }
                } else {
                    var firstCharacter = splitNumber[1]
                    if (firstCharacter.length >= 1) {
                        firstCharacter = firstCharacter.substring(0, 1)
                        if (firstCharacter == "0") {
                            if (number == "0") {

                            } else {
                                if (splitNumber[1].length < 8) {
                                    ckyjfav_fdchzo.text =
                                        "-" + negativeNumber.substring(
                                            0,
                                            negativeNumber.length - 1
                                        ) + number
                                }
                            }
                        } else {
                            if (splitNumber[1].length < 8) {
                                ckyjfav_fdchzo.text =
                                    "-" + negativeNumber + number
                            }
                        }
                    } else {
                        if (splitNumber[1].length < 8) {
                            ckyjfav_fdchzo.text =
                                "-" + negativeNumber + number
                        }
                    }
                }
            } else {
                // No operator after the sign: a number with a point accepts up to two decimals,
                // one without accepts digits while the part after the sign has fewer than 8
                // characters.
                if (negativeNumber.contains(".")) {
                    var dianNumber =
                        negativeNumber.split(".")[1]
                    if (dianNumber.length < 2) {
                        ckyjfav_fdchzo.text =
                            "-" + negativeNumber + number
                    }
                } else {
                    if (negativeNumber.length < 8) {
                        ckyjfav_fdchzo.text =
                            "-" + negativeNumber + number
                    }
                }
            }
        } else {
            // No leading sign and the text has a point somewhere; the operator branches check
            // whether the point belongs to the second operand.
            if (amount.contains(".")) {
                if (amount.contains("+")) {
                    var splitNumber = amount.split("+")
                    if (splitNumber[1].contains(".")) {
                        var dianNumber =
                            splitNumber[1].split(".")[1]
                        if (dianNumber.length < 2) {
                            ckyjfav_fdchzo.text =
                                "$amount" + number
                        }
                    } else {
                        var firstCharacter = splitNumber[1]
                        if (firstCharacter.length >= 1) {
                            firstCharacter = firstCharacter.substring(0, 1)
                            if (firstCharacter == "0") {
                                if (number == "0") {

                                } else {
                                    if (splitNumber[1].length < 8) {
                                        ckyjfav_fdchzo.text =
                                            amount.substring(
                                                0,
                                                amount.length - 1
                                            ) + number
                                    }
                                }
                            } else {
                                if (splitNumber[1].length < 8) {
                                    ckyjfav_fdchzo.text =
                                        "$amount" + number
                                }
                            }
                        } else {
                            if (splitNumber[1].length < 8) {
                                ckyjfav_fdchzo.text =
                                    "$amount" + number
                            }
                        }
                    }
                } else if (amount.contains("-")) {
                    // Same checks for a "-" expression, for example "1.5-0" plus 4 gives "1.5-4".
                    var splitNumber = amount.split("-")
                    if (splitNumber[1].contains(".")) {
                        var dianNumber =
                            splitNumber[1].split(".")[1]
                        if (dianNumber.length < 2) {
                            ckyjfav_fdchzo.text =
                                "$amount" + number
                        }
                    } else {
                        var firstCharacter = splitNumber[1]
                        if (firstCharacter.length >= 1) {
                            firstCharacter = firstCharacter.substring(0, 1)
                            if (firstCharacter == "0") {
                                if (number == "0") {

                                } else {
                                    if (splitNumber[1].length < 8) {
                                        ckyjfav_fdchzo.text =
                                            amount.substring(
                                                0,
                                                amount.length - 1
                                            ) + number
                                    }
                                }
                            } else {
                                if (splitNumber[1].length < 8) {
                                    ckyjfav_fdchzo.text =
                                        "$amount" + number
                                }
                            }
                        } else {
                            if (splitNumber[1].length < 8) {
                                ckyjfav_fdchzo.text =
                                    "$amount" + number
                            }
                        }
                    }
                } else {
                    // Single number with a point: digits are added until there are two decimals,
                    // so "3.1" plus 4 gives "3.14".
                    var dianNumber = amount.split(".")[1]
                    if (dianNumber.length < 2) {
                        ckyjfav_fdchzo.text = "$amount" + number
                    }
                }
            } else {
                // No point anywhere: only the second operand is checked, for example "5+" plus 0
                // gives "5+0" because the empty operand has no first character.
                if (amount.contains("+")) {
                    var splitNumber =
                        amount.split("+")
                    var firstCharacter = splitNumber[1]
                    if (firstCharacter.length >= 1) {
                        firstCharacter = firstCharacter.substring(0, 1)
                        if (firstCharacter == "0") {
                            if (number == "0") {

                            } else {
                                if (splitNumber[1].length < 8) {
                                    ckyjfav_fdchzo.text =
                                        amount.substring(0, amount.length - 1) + number
                                }
                            }
                        } else {
                            if (splitNumber[1].length < 8) {
                                ckyjfav_fdchzo.text =
                                    "$amount" + number
                            }
                        }
                    } else {
                        if (splitNumber[1].length < 8) {
                            ckyjfav_fdchzo.text =
                                "$amount" + number
                        }
                    }
                } else if (amount.contains("-")) {
                    var splitNumber =
                        amount.split("-")
                    var firstCharacter = splitNumber[1]
                    if (firstCharacter.length >= 1) {
                        firstCharacter = firstCharacter.substring(0, 1)
                        if (firstCharacter == "0") {
                            if (number == "0") {

                            } else {
                                if (splitNumber[1].length < 8) {
                                    ckyjfav_fdchzo.text =
                                        amount.substring(0, amount.length - 1) + number
                                }
                            }
                        } else {
                            if (splitNumber[1].length < 8) {
                                ckyjfav_fdchzo.text =
                                    "$amount" + number
                            }
                        }
                    } else {
                        if (splitNumber[1].length < 8) {
                            ckyjfav_fdchzo.text =
                                "$amount" + number
                        }
                    }
                } else {
                    // A single whole number accepts digits up to 8 characters.
                    if (amount.length < 8) {
                        ckyjfav_fdchzo.text = "$amount" + number
                    }
                }
            }
        }
        // Shrinks the amount font from 18 to 15 once the text passes 19 characters, the same rule
        // the delete key uses.
        if (ckyjfav_fdchzo.text.length > 19) {
            ckyjfav_fdchzo.textSize = 15F
        } else {
            ckyjfav_fdchzo.textSize = 18F
        }
    }

    /**
     * Evaluates the one pending operation and writes the result rounded half-up to two decimals. A
     * leading "-" makes the first operand negative and an empty operand counts as zero, so "5+"
     * gives "5.00" and "-2.00-3" gives "-5.00". With no operator `total` stays 0.0 and the text
     * becomes "0.00", so the + and - keys call it only after finding an operator past the sign.
     */
    fun calculateNumber() {
        var number = ckyjfav_fdchzo.text.toString()
        var firstBit = ""
        if (number.length > 0) {
            firstBit = number.substring(0, 1)
        }
        var total: Double = 0.0//最终运算结果
        if (firstBit == "-") {
            var negativeNumber =
                number.substring(1, number.length)
            // Splits on the first operator found after the sign; the first part gets its "-" back,
            // so "-2.00+3" gives -2.00 + 3 = 1.00.
            if (negativeNumber.contains("+")) {
                var numberList = negativeNumber.split("+")
                var number1 = BigDecimal("-0.0")
                if (numberList[0] == "") {
                    number1 = BigDecimal("-0.0")
                } else {
                    number1 =
                        BigDecimal("-" + numberList[0])
                }
                var number2 = BigDecimal("0.0")
                if (numberList[1] == "") {
                    number2 = BigDecimal("0.0")
                } else {
                    number2 = BigDecimal(numberList[1])
                }
                total = number1.add(number2).toDouble()
            }
            // Subtraction after a negative first operand: "-2.00-3" splits into "2.00" and "3",
            // giving -2.00 - 3 = -5.00.
            if (negativeNumber.contains("-")) {
                var numberList = negativeNumber.split("-")
                var number1 = BigDecimal("-0.0")
                if (numberList[0] == "") {
                    number1 = BigDecimal("-0.0")
                } else {
                    number1 =
                        BigDecimal("-" + numberList[0])
                }
                var number2 = BigDecimal(0.0)
                if (numberList[1] == "") {
                    number2 = BigDecimal(0.0)
                } else {
                    number2 = BigDecimal(numberList[1])
                }
                total = number1.subtract(number2).toDouble()
            }
        } else {
            // No sign: "5+3" splits into "5" and "3" and adds to 8.00.
            if (number.contains("+")) {
                var numberList = number.split("+")
                var number1 = BigDecimal("0.0")
                if (numberList[0] == "") {
                    number1 = BigDecimal("0.0")
                } else {
                    number1 = BigDecimal(numberList[0])
                }
                var number2 = BigDecimal("0.0")
                if (numberList[1] == "") {
                    number2 = BigDecimal("0.0")
                } else {
                    number2 = BigDecimal(numberList[1])
                }
                total = number1.add(number2).toDouble()
            }
            // "5-3" splits into "5" and "3" and gives 2.00; an empty right side such as "5-"
            // counts as zero, giving 5.00.
            if (number.contains("-")) {
                var numberList = number.split("-")
                var number1 = BigDecimal("0.0")
                if (numberList[0] == "") {
                    number1 = BigDecimal("0.0")
                } else {
                    number1 = BigDecimal(numberList[0])
                }
                var number2 = BigDecimal(0.0)
                if (numberList[1] == "") {
                    number2 = BigDecimal(0.0)
                } else {
                    number2 = BigDecimal(numberList[1])
                }
                total = number1.subtract(number2).toDouble()
            }
        }
        // Always shows two decimals, so 2.0 becomes "2.00"; the + and - keys then append their
        // operator to this text.
        ckyjfav_fdchzo.text = BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
    }

    /**
     * Posts the scroll so it runs after the currently queued work on `nzguqkf_eviseb`, including
     * any pending layout, then scrolls to its bottom with `FOCUS_DOWN`.
     */
    fun scrollToShow() {
        nzguqkf_eviseb.post(object : Runnable {
            override fun run() {
                nzguqkf_eviseb.fullScroll(ScrollView.FOCUS_DOWN)
            }
        })
    }

    /**
     * Returns the layout whose views are reached through the synthetic import of
     * `vzvq_hmceasm_chazs` at the top of this class.
     */
    override fun setLayoutId(): Int {
        return R.layout.vzvq_hmceasm_chazs
    }

}
