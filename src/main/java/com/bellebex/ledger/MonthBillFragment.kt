/*
 * Shows one month of locally stored bills as a swipeable list of day header rows followed by their
 * entries, with month income and expenditure totals above it. Every path reads the list stored
 * under "billInfoList" in BillDataStore, picks the record whose date equals chooseMonth, and hands
 * it to setListData, which flattens it into dataList and refreshes the adapter. A pull-down moves
 * chooseMonth to a later stored month and a pull-up moves it to an earlier one. The month picker,
 * deletion and a return from the editor each reset both direction flags before reloading, so the
 * slide animation runs only for pull gestures. Swipe deletion edits the stored list in memory,
 * subtracts the removed amounts from the day and month totals, and writes the list back before
 * reloading.
 */
package com.bellebex.ledger

import android.content.Intent
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellebex.ledger.account.bean.BillListItem
import com.bellebex.ledger.bean.HomeBillBean
import com.bellebex.ledger.data.BillDataStore
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lq.wifi.straining.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.lorsabex.common.loadFull
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.umeng.analytics.MobclickAgent
import com.solviren.wwhxyesks.base.BaseFragment
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The month on screen lives in chooseMonth as "yyyy-MM" text. The list rows live in dataList, and
 * the adapter is built from that same list object.
 */
class MonthBillFragment : BaseFragment() {

    //适配器
    var accountMonthBillAdapter: BillListAdapter? = null

    /**
     * Set just before refreshLocalData by the load-more handler; setListData reads it to slide the
     * list up from below.
     */
    var isLoadMore = false

    /**
     * Set just before refreshLocalData by the refresh handler; setListData reads it to slide the
     * list down from above. The two flags are never both true at once.
     */
    var isRefresh = false

    /**
     * Key used to match a stored month record by its date; always written with the "yyyy-MM"
     * pattern.
     */
    var chooseMonth = ""

    /**
     * Flat row list, with each day header followed by its entries. Swipe and click positions index
     * straight into it, so it must match the rows on screen.
     */
    var dataList= mutableListOf<BillListItem>()

    /**
     * Starts as the calendar month before today and is later replaced by the loaded record's
     * value, or "" if that is missing.
     */
    var lastMonth = ""

    /**
     * Starts as the calendar month after today and is later replaced by the loaded record's value,
     * or "" if that is missing.
     */
    var nextMonth = ""


    /**
     * Sets up the month title, the swipe-to-delete menu and the adapter, then loads the current
     * calendar month.
     */
    override fun initView() {
        // Raised here so that the next onResume performs its one-time loadNative call.
        SpUtils.set("isFirst4", true)
        StatusBarHelper.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.pkpe_couul))

        var cd = Calendar.getInstance()

        var df = SimpleDateFormat("yyyy-MM")
        // Today's month, for example a July gives a value ending in "-07", because the pattern
        // pads the month to two digits.
        chooseMonth = df.format(cd.time)

        // Part 0 is the year and part 1 is the two-digit month; the same split is repeated
        // wherever chooseMonth changes.
        val monthS  = chooseMonth.split("-")
        requireView().findViewById<TextView>(R.id.dihbx_fvdmzw).text=monthS[0]
        requireView().findViewById<TextView>(R.id.twswof_mijpsvq_tordyk).text=monthS[1]

        var lm = Calendar.getInstance()
        lm.add(Calendar.MONTH, -1)
        // Calendar.add rolls the year too, so a January start yields December of the previous
        // year.
        lastMonth = df.format(lm.time)

        var nm = Calendar.getInstance()
        nm.add(Calendar.MONTH, 1)
        nextMonth = df.format(nm.time)

        Log.d("hahah",      lastMonth+"...."+      nextMonth)

        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        (layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).setLayoutManager(layoutManager)

        // Each row gets one right-side delete button that is 67dp wide and as tall as the row.
        requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).setSwipeMenuCreator(object : SwipeMenuCreator {
            override fun onCreateMenu( leftMenu: SwipeMenu?,  rightMenu: SwipeMenu?,  viewType: Int) {
                MobclickAgent.onEvent(  activity, "deleteBill")
                val deleteItem: SwipeMenuItem = SwipeMenuItem(activity)
                    .setBackgroundColor(resources.getColor(R.color.ojtsguv_vxnjnbj))
                    .setText("删除")
                    .setTextColor(resources.getColor(R.color.rjzgkey_smpcmy))
                    .setWidth(dp2px(67f)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                // The creator always fills the right-hand menu, so it assumes the library passes a
                // non-null one.
                rightMenu!!.addMenuItem(deleteItem)
            }
        })

        // The position is a dataList index, so a header row deletes a whole day and an entry row
        // deletes a single bill.
        requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).setOnItemMenuClickListener(object : OnItemMenuClickListener {
            override fun onItemClick( bridge: SwipeMenuBridge,  position: Int) {
                // 删除 asks first: the dialog's 删除 runs the deletion below, 取消 keeps the bill.
                val deleteDialog = DeleteConfirmDialog(requireActivity())
                deleteDialog.setOnDeleteClickListener(object : DeleteConfirmDialog.OnDeleteClickListener { override fun delete() {

                // The deletion runs inside the loadInter callback, so nothing changes until that
                // callback fires.
                requireActivity().loadInter{
                    bridge.closeMenu()

                    MobclickAgent.onEvent(  activity, "deleteBill")
                    // Read from the field before the local dataList below shadows it; inside this
                    // block the name then refers to the stored month records.
                    var needData = dataList.get(position)
                    // Header rows carry dailyBillDetail, while entry rows carry only
                    // userAccountBook.
                    if ( needData.dailyBillDetail != null) {
                        var dailyBillId = needData.dailyBillDetail!!.id
                        // The local name shadows the row list; from here on, dataList means the
                        // stored month records that get saved back.
                        var dataList = BillDataStore.getInstance().getDataList("billInfoList");
                        if (dataList != null) {
                            var foundBack = 0
                            for (oneDay in dataList) {
                                // foundBack stops any later record with the same date from being
                                // edited once a match has been handled.
                                if (chooseMonth.equals(oneDay.date) && foundBack == 0) {
                                    var homeBill = oneDay.jzHomeBillBean!!
                                    var totalIncomeAmount = homeBill.totalIncomeAmount
                                    var totalExpenditureAmount = homeBill.totalExpenditureAmount
                                    var dailyBillDetailList = homeBill.dailyBillDetailList
                                    for (oneDetail in dailyBillDetailList!!) {
                                        if (oneDetail.id == dailyBillId && foundBack == 0) {
                                            var oneIncomeAmount = oneDetail.incomeAmount
                                            var oneExpenditureAmount = oneDetail.expenditureAmount
                                            // The whole day's income comes off the month total.
                                            // For example, 120.50 less 20.50 leaves 100.00, which
                                            // is stored back as text.
                                            var xin = BigDecimal(totalIncomeAmount).subtract(BigDecimal(oneIncomeAmount)).toString()
                                            homeBill.totalIncomeAmount = xin
                                            var xout = BigDecimal(totalExpenditureAmount).subtract(BigDecimal(oneExpenditureAmount)).toString()
                                            homeBill.totalExpenditureAmount = xout
                                            // The break right after removal keeps the for-each
                                            // iterator from advancing over a list it just changed.
                                            dailyBillDetailList.remove(oneDetail)
                                            foundBack = 1
                                            break
                                        }
                                    }
                                }
                            }
                            // Writes the edited records back, then clears both flags so the reload
                            // shows no slide animation.
                            BillDataStore.getInstance().setDataList("billInfoList", dataList)
                            isRefresh=false
                            isLoadMore=false
                            refreshLocalData()
                        }
                    } else {
                        // The entry's dailyBillId finds its day, and its id finds the entry inside
                        // that day.
                        var detailId = needData.userAccountBook!!.id
                        var dailyBillId = needData.userAccountBook!!.dailyBillId
                        var billConsumeMoney = needData.userAccountBook!!.billAmount
                        var billTypeName = needData.userAccountBook!!.billTypeName

                        var dataList = BillDataStore.getInstance().getDataList("billInfoList");
                        if (dataList != null) {
                            var foundBack = 0
                            for (oneDay in dataList) {
                                if (chooseMonth.equals(oneDay.date) && foundBack == 0) {
                                    var homeBill = oneDay.jzHomeBillBean!!
                                    var dailyBillDetailList = homeBill.dailyBillDetailList
                                    for (oneDetail in dailyBillDetailList!!) {
                                        if (oneDetail.id == dailyBillId && foundBack == 0) {
                                            var userAccountBookList = oneDetail.userAccountBooks
                                            for (oneBill in userAccountBookList!!) {
                                                if (oneBill.id == detailId && foundBack == 0) {
                                                    // Only the type name "收入" counts as income; any
                                                    // other name reduces expenditure, at both the day
                                                    // level and the month level.
                                                    if (billTypeName.equals("收入")) {
                                                        var newBillConsume = BigDecimal(oneDetail.incomeAmount).subtract(BigDecimal(billConsumeMoney)).toString()
                                                        oneDetail.incomeAmount = newBillConsume
                                                        var xin = BigDecimal(homeBill.totalIncomeAmount).subtract(BigDecimal(billConsumeMoney)).toString()
                                                        homeBill.totalIncomeAmount = xin
                                                    }else{
                                                        var newBillConsume = BigDecimal(oneDetail.expenditureAmount).subtract(BigDecimal(billConsumeMoney)).toString()
                                                        oneDetail.expenditureAmount = newBillConsume
                                                        var xin = BigDecimal(homeBill.totalExpenditureAmount).subtract(BigDecimal(billConsumeMoney)).toString()
                                                        homeBill.totalExpenditureAmount = xin
                                                    }

                                                    // Removal comes after the arithmetic because the
                                                    // amounts are read from the entry first. The break
                                                    // that follows protects the iterator.
                                                    userAccountBookList.remove(oneBill)
                                                    foundBack=1
                                                    break
                                                }
                                            }
                                            // A day left with no entries is dropped too. This runs
                                            // only for the matched day, and the break leaves the
                                            // day loop it just changed.
                                            if(userAccountBookList.size==0){
                                                dailyBillDetailList.remove(oneDetail)
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            // The stored list is saved even when no record matched, in which case
                            // it is unchanged.
                            BillDataStore.getInstance().setDataList("billInfoList", dataList)
                            isRefresh=false
                            isLoadMore=false
                            refreshLocalData()
                        }
                    }
                }
                } })
                deleteDialog.show()
            }
        })
        // Built over dataList, which setListData then refills in place.
        accountMonthBillAdapter = BillListAdapter(dataList)
        requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).setAdapter(accountMonthBillAdapter)
        // First load of the month chosen above, with both flags still false.
        refreshLocalData()

    }


    /**
     * Loads the record for chooseMonth, or shows zero totals and the empty view if there is none,
     * and always ends any running refresh or load-more.
     */
    fun  refreshLocalData(){
        var dataList = BillDataStore.getInstance().getDataList("billInfoList");
        var foundBack = 0

        if(dataList!=null){
            for (oneDate in dataList){
                // Each matching record is passed to setListData. Because that call clears dataList
                // first, the last record with this date is the one that stays.
                if(oneDate.date.equals(chooseMonth)){
                    setListData(oneDate.jzHomeBillBean!!)
                    foundBack=1;
                }
            }
        }else{

            // With nothing stored, the totals are zeroed here; foundBack is still 0, so the empty
            // view is shown below as well.
            requireView().findViewById<TextView>(R.id.tujfxai_fwgjbo).text = "0"
            requireView().findViewById<TextView>(R.id.reofi_nxsbp).text = "0"
        }
        // Reached when there is no stored list or no record for the month: the list is hidden and
        // the empty layout is shown.
        if(foundBack==0){
            requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).removeAllViews()
            requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.pmtzbg_treac).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tujfxai_fwgjbo).text = "0"
            requireView().findViewById<TextView>(R.id.reofi_nxsbp).text = "0"
        }

        // Both calls run on every path, so the pull spinner stops whichever gesture started the
        // load.
        requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).finishRefresh()

    }

    /**
     * Parses both "yyyy-MM" strings and returns true only when nowDate is strictly earlier. Equal
     * months give false, and a parse failure also returns false.
     */
    fun compareDate(nowDate: String, compareDate: String): Boolean {
        val df = SimpleDateFormat("yyyy-MM")
        try {
            val d1: Date = df.parse(nowDate)
            val d2: Date = df.parse(compareDate)
            return d1.before(d2) //如果d1比d2小，则返回true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Wires up the pull gestures, row clicks, the month picker button and the add button.
     */
    override fun initData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore( refreshLayout: RefreshLayout) {
            }

            // A pull-down switches to a later month that has a stored record.
            override fun onRefresh( refreshLayout: RefreshLayout) {
                requireActivity().loadInter{

                }
                isRefresh=true
                isLoadMore=false

                var dataList = BillDataStore.getInstance().getDataList("billInfoList");
                if(dataList!=null){
                    var backMonth = ""
                    var breakOut = 0
                    for (oneDate in dataList){
                        // Takes the first later month in stored order, not necessarily the one
                        // nearest to chooseMonth.
                        if(breakOut==0 && !chooseMonth.equals(oneDate.date) ){
                            if(compareDate(chooseMonth,oneDate.date)){
                               backMonth= oneDate.date
                                breakOut=1
                            }
                        }
                    }
                    // With no later month, the view stays as it is and only the spinners are
                    // stopped.
                    if(backMonth.length>0){
                        chooseMonth=backMonth
                        val monthS  = chooseMonth.split("-")
                        requireView().findViewById<TextView>(R.id.dihbx_fvdmzw).text=monthS[0]
                        requireView().findViewById<TextView>(R.id.twswof_mijpsvq_tordyk).text=monthS[1]
                        refreshLocalData()
                    }else{
                        requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).finishLoadMore()
                        requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).finishRefresh()
                    }
                }else{

                    // With nothing stored, both totals read "0" and the empty view is shown.
                    requireView().findViewById<TextView>(R.id.tujfxai_fwgjbo).text = "0"
                    requireView().findViewById<TextView>(R.id.reofi_nxsbp).text = "0"
                    requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.pmtzbg_treac).visibility = View.VISIBLE

                    requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).finishLoadMore()
                    requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).finishRefresh()
                }
            }

        })
        // Automatic loading at the list end is off, so load-more runs only on an explicit pull-up.
        requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setEnableAutoLoadMore(false)

        // Set after the combined listener, so this handler replaces the empty onLoadMore given
        // above.
        requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setOnLoadMoreListener(object: OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isRefresh=false
                isLoadMore=true

               var dataList = BillDataStore.getInstance().getDataList("billInfoList");
                if(dataList!=null){
                    // Starts at chooseMonth and is overwritten by every earlier month it meets, so
                    // it ends at the last earlier month in stored order.
                    var backMonth = chooseMonth
                    for (oneDate in dataList){
                        if(!chooseMonth.equals(oneDate.date) ){
                            if(compareDate(oneDate.date,chooseMonth)){
                                backMonth= oneDate.date
                            }
                        }
                    }
                    // backMonth begins as chooseMonth, so this is true even when no earlier month
                    // exists, and then the same month is simply reloaded.
                    if(backMonth.length>0){
                        chooseMonth=backMonth
                        val monthS  = chooseMonth.split("-")
                        requireView().findViewById<TextView>(R.id.dihbx_fvdmzw).text=monthS[0]
                        requireView().findViewById<TextView>(R.id.twswof_mijpsvq_tordyk).text=monthS[1]
                        refreshLocalData()
                    }else{

                        requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).finishLoadMore()
                        requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).finishRefresh()
                    }
                }else{

                    requireView().findViewById<TextView>(R.id.tujfxai_fwgjbo).text = "0"
                    requireView().findViewById<TextView>(R.id.reofi_nxsbp).text = "0"
                    requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.pmtzbg_treac).visibility = View.VISIBLE
                    requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).finishLoadMore()
                    requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).finishRefresh()
                }

            }

        })
        if (accountMonthBillAdapter != null) {
            // The callback receives a dataList index; only entry rows open the editor, and header
            // rows do nothing.
            accountMonthBillAdapter!!.clickListener = {

                var onclickData = dataList.get(it)
                if(onclickData.userAccountBook!=null){

                    var detailItem = onclickData.userAccountBook

                    // Mode 2 passes the existing bill's fields and the month so the editor can
                    // change that bill.
                    var intent = Intent(context, BillEditActivity::class.java)
                    intent.putExtra("isAppend", 2)
                    intent.putExtra("billId",detailItem!!.id)
                    intent.putExtra("dailyBillId",detailItem.dailyBillId)
                    intent.putExtra("billTypeName",detailItem.billTypeName)
                    intent.putExtra("billName",detailItem.billName)
                    intent.putExtra("billAmount",detailItem.billAmount.toString())
                    intent.putExtra("billDate",detailItem.billDate)
                    intent.putExtra("remarks",detailItem.remarks)
                    intent.putExtra("chooseMonth",chooseMonth)
                    // The editor opens only from the loadFull callback; request code 100 makes
                    // onActivityResult reload the month.
                    requireActivity().loadFull{
                        startActivityForResult(intent,100)
                    }

                }

            }

        }


        // The month title area opens a year-and-month picker.
        ClickUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.igcpqkn_muavry_iywktsc), object : ClickUtils.OnEvent {
            override fun onEventClick() {
              requireActivity().loadInter{
                  MobclickAgent.onEvent(  activity, "chooseMonth")
                  //开启日期选择器

                  val needdateS  = chooseMonth.split("-")

                  //时间选择器
                  val startDate = Calendar.getInstance()
                  // Calendar.set(year, month, day) with a zero-based month, so this means the
                  // first day of January 1900.
                  startDate[1900, 0] = 1
                  val endDate = Calendar.getInstance()
                  endDate[2100, 0] = 1
                  val initDate = Calendar.getInstance()
                  // The picker starts on chooseMonth; one is subtracted because Calendar months
                  // count from 0.
                  initDate[needdateS[0].toInt(), needdateS[1].toInt() - 1] = 1
                  val build = TimePickerBuilder(activity, OnTimeSelectListener { date, v ->
                      val df = SimpleDateFormat("yyyy-MM")
                      // The picked date is turned back into "yyyy-MM" text, and the view reloads
                      // without animation.
                      chooseMonth = df.format(date)
                      val monthS  = chooseMonth.split("-")
                      requireView().findViewById<TextView>(R.id.dihbx_fvdmzw).text=monthS[0]
                      requireView().findViewById<TextView>(R.id.twswof_mijpsvq_tordyk).text=monthS[1]
                      isRefresh=false
                      isLoadMore=false
                      refreshLocalData()
                  })
                      .setType(booleanArrayOf(true, true, false, false, false, false))
                      .setCancelText("取消") //取消按钮文字
                      .setSubmitText("确定") //确认按钮文字
                      .setContentTextSize(20)
                      .setTitleSize(20)
                      .setTitleText("选择月份")
                      .setOutSideCancelable(false)
                      .isCyclic(false)
                      .setTitleBgColor(resources.getColor(R.color.rjzgkey_smpcmy))
                      .setTitleColor(resources.getColor(R.color.qjgtk_bytke_vsvnxlc))
                      .setSubmitColor(resources.getColor(R.color.qjgtk_bytke_vsvnxlc))
                      .setCancelColor(resources.getColor(R.color.qjgtk_bytke_vsvnxlc))
                      .setBgColor(resources.getColor(R.color.rjzgkey_smpcmy))
                      .setDate(initDate)
                      .setRangDate(startDate, endDate)
                      .setLabel("年", "月", "", "", "", "")
                      .isCenterLabel(false)
                      .isDialog(false)
                      .build()
                  build.show()
              }

            }
        })


        // The add button opens the editor with no extras, using the same request code 100.
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.lvcsah_ilzx_ipwkfm), object : ClickUtils.OnEvent {
            override fun onEventClick() {
               requireActivity().loadInter {
                   val intent = Intent(activity, BillEditActivity::class.java)
                   startActivityForResult(intent,100)
               }
            }
        })
    }

    /**
     * Any return with request code 100 reloads the month, whatever the result code, because the
     * editor may have changed the stored list.
     */
    override fun onActivityResult(requestCode: Int,resultCode: Int,data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==100){
            isRefresh=false
            isLoadMore=false
            refreshLocalData()
        }

    }

    /**
     * Fills the totals and dataList from one month record, then runs the slide animation chosen by
     * isRefresh or isLoadMore.
     */
    fun setListData(data: HomeBillBean) {
        dataList.clear()
        requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).removeAllViews()

        var totalIncome = data.totalIncomeAmount.toString()
        // Zero written as "0.0" or "0.00" is shown as "0". For example, 20.50 less 20.50 in
        // BigDecimal gives "0.00".
        if(totalIncome.equals("0.0") || totalIncome.equals("0.00")){
            totalIncome="0"
        }
       var tvTotalIncome = requireView().findViewById<TextView>(R.id.tujfxai_fwgjbo)
        tvTotalIncome.text = totalIncome
         // The size depends on the raw text length: "1234567.89" has 10 characters and gets 19f,
         // "12345.6" gets 25f, and more than 10 characters gets 16f.
         if (data.totalIncomeAmount.toString().length > 10) {
            tvTotalIncome.textSize = 16f
        } else if (data.totalIncomeAmount.toString().length > 8) {
            tvTotalIncome.textSize = 19f
        } else {
            tvTotalIncome.textSize = 25f
        }

        //月总支出
        var totalExpenditure = data.totalExpenditureAmount.toString()
        if(totalExpenditure.equals("0.0") || totalExpenditure.equals("0.00")){
            totalExpenditure="0"
        }
        var tvTotalExpenditure = requireView().findViewById<TextView>(R.id.reofi_nxsbp)
        tvTotalExpenditure.text = totalExpenditure
        if (data.totalExpenditureAmount.toString().length > 10) {
            tvTotalExpenditure.textSize = 16f
        } else if (data.totalExpenditureAmount.toString().length > 8) {
            tvTotalExpenditure.textSize = 19f
        } else {
            tvTotalExpenditure.textSize = 25f
        }
        //上月日期
        lastMonth = if (data.lastMonth.isNullOrEmpty()) {
            ""
        } else {
            data.lastMonth
        }
        //下月日期
        nextMonth = if (data.nextMonth.isNullOrEmpty()) {
            ""
        } else {
            data.nextMonth
        }
        //日详单
        var dailyBillDetailList = data.dailyBillDetailList
        // Requires a non-null day list; an empty list leaves dataList empty.
        if (!dailyBillDetailList!!.isEmpty()) {
            for (oneDetail in dailyBillDetailList) {
                // One header row per day, then one row per entry. Two days with 2 and 0 entries
                // give 4 rows.
                var printOne = BillListItem(true,oneDetail)
                dataList.add(printOne)
                var userAccountBooks = oneDetail.userAccountBooks
                if(userAccountBooks!=null && !userAccountBooks.isEmpty()){
                    for (oneDA in userAccountBooks) {
                        var printOneUa = BillListItem(oneDA)
                        dataList.add(printOneUa)
                    }

                }

            }
        }


        // Shows the list only when there is at least one row, and shows the empty layout
        // otherwise.
        if(dataList.size>0){
            requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.pmtzbg_treac).visibility = View.GONE
        }else{
            requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.pmtzbg_treac).visibility = View.VISIBLE
        }

        // Rows were changed in place above, so a full refresh brings the adapter back in line with
        // dataList.
        accountMonthBillAdapter!!.notifyDataSetChanged()


        //计算高度
      val  baseView =  requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp)
        baseView.measure(0, 0);
        val fitHeight =  baseView.measuredHeight
        val dm =  DisplayMetrics()
        val wm = requireActivity().getWindowManager();
        // The display height in pixels sets the start offset of the load-more animation.
        wm.getDefaultDisplay().getMetrics(dm)
        val screenWidth: Int = dm.widthPixels //以像素为单位
        var screenHeight: Int = dm.heightPixels
        // The refresh animation slides the list down from 1000px above over 400ms. Pulls are
        // disabled and the header and footer are set to height 0 until it ends.
        if(isRefresh){
            requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setEnableRefresh(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setEnableLoadMore(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setHeaderHeight(0f)
            requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setFooterHeight(0f)
            // fillAfter keeps the list in its final place; the end listener turns pulls back on
            // and sets the header and footer heights to 100.
            val anim = TranslateAnimation(0f, 0f, -1000f, 0f)
            anim.duration = 400
            anim.isFillEnabled = true
            anim.fillAfter = true
            anim.setAnimationListener(object: Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setEnableRefresh(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setEnableLoadMore(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setHeaderHeight(100f)
                    requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setFooterHeight(100f)
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

            })

            requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).animation = anim
            anim.startNow()
            requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).scrollToPosition(0)
        }
        if(isLoadMore){
            requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setEnableRefresh(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setEnableLoadMore(false)
            // The list starts 300px short of the screen height below. For example, a height of
            // 2340 gives a start offset of 2040px.
            screenHeight=screenHeight-300

            val anim = TranslateAnimation(0f, 0f, screenHeight.toFloat(), 0f)
            anim.duration = 400
            anim.isFillEnabled = true
            anim.fillAfter = true
            anim.setAnimationListener(object: Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setEnableLoadMore(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.gsbffi_yxzjmxd_tbrcf).setEnableRefresh(true)
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

            })
            requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).animation = anim
            anim.startNow()
            // Each month switch shows its first row.
            requireView().findViewById<SwipeRecyclerView>(R.id.qjkclm_pvqop_xeinp).scrollToPosition(0)
        }
    }




    /**
     * Converts dp to pixels using the system density and rounds half up. For example, 67dp at
     * density 2.75 gives 184.25 plus 0.5, which becomes 184.
     */
    fun dp2px( dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    override fun setLayoutResId(): Int {
        return R.layout.rlfdw_cgkp
    }

    override fun onResume() {
        super.onResume()

        // The flag raised in initView is used once: it is cleared before the call, so later
        // resumes skip loadNative.
        if(SpUtils.getBoolean("isFirst4")){
            SpUtils.set("isFirst4",false)
            requireActivity().loadNative(requireView().findViewById(R.id.skrmn_qrwmh))

        }

    }
}
