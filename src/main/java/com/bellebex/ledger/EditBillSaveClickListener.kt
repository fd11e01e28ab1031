/*
 * Saves the bill editing screen by turning the entered amount into changes on the month-grouped
 * bill list that BillDataStore keeps under "billInfoList". A click first lets a pending "="
 * calculation finish, then checks the amount, then either appends (isAppend == 1) or edits the
 * record found through chooseMonth, dailyBillId and billId. Editing adjusts the day and month
 * income or expenditure totals with BigDecimal string arithmetic. If the bill date changed, the
 * record is subtracted and removed, and the target month is located or inserted in order through
 * compareMonth. Both paths write the whole list back and finish the activity, and the edit path
 * also returns a BillRecord with result code 100.
 */
package com.bellebex.ledger

import android.view.View
import android.widget.TextView
import com.lorsabex.common.loadFull
import com.bellebex.ledger.bean.BillDayInfo
import com.bellebex.ledger.bean.BillRecord
import com.bellebex.ledger.bean.HomeBillBean
import com.bellebex.ledger.data.BillDataStore
import com.bellebex.ledger.ui.widget.AmountEditText
import com.lq.wifi.straining.R
import com.toolkit.utils.ToastUtils
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal

/**
 * Reads all inputs from the views and public fields of the given BillEditActivity and writes
 * results back through it, so it depends on that activity's layout holding the amount, done-button
 * and note views.
 */
class EditBillSaveClickListener(private val activity: BillEditActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // All work runs inside the block passed to activity.loadFull, and each return@loadFull
        // leaves only that block.
        activity.loadFull {
            val tvDone = activity.findViewById<TextView>(R.id.bstlogx_motw)
            // The button does two jobs: while its label is "=", a click only calls calculateNumber
            // and relabels the button, and saving happens on a later click once the label has
            // changed.
            if (tvDone.text == "=") {
                activity.calculateNumber()
                tvDone.text = "完成"
            } else {
                MobclickAgent.onEvent(activity, "appendBill")
                val tvAmount = activity.findViewById<TextView>(R.id.ckyjfav_fdchzo)
                // Rejects exactly the four zero spellings "0", "0.0", "0.00" and "0.", plus any
                // text containing a minus sign. Every check re-reads the same amount view that
                // tvAmount holds.
                if (tvAmount.text != "0"
                    && activity.findViewById<TextView>(R.id.ckyjfav_fdchzo).text != "0.0"
                    && activity.findViewById<TextView>(R.id.ckyjfav_fdchzo).text != "0.00"
                    && activity.findViewById<TextView>(R.id.ckyjfav_fdchzo).text != "0."
                    && !activity.findViewById<TextView>(R.id.ckyjfav_fdchzo).text.contains("-")
                ) {
                    var homeBillBean: HomeBillBean? = null
                    var billDayInfoList: MutableList<BillDayInfo>? = BillDataStore.getInstance().getDataList("billInfoList")
                    // billDate must be non-null and at least seven characters long, or this line
                    // throws. Its first seven characters form the month key compared against
                    // BillDayInfo.date.
                    val newMonth = activity.billDate!!.substring(0, 7)
                    if (activity.isAppend == 1) {
                        if (billDayInfoList == null) {
                            billDayInfoList = ArrayList()
                        }
                        // The loop does not break, so every entry with this month calls
                        // appendMonthBillDate, and if several match, homeBillBean ends up holding
                        // the last one.
                        for (billDayInfo in billDayInfoList) {
                            if (billDayInfo.date == newMonth) {
                                homeBillBean = billDayInfo.jzHomeBillBean
                                activity.appendMonthBillDate(homeBillBean!!)
                            }
                        }
                        // Reached only when no stored entry has newMonth as its date, so a fresh
                        // BillDayInfo with an empty HomeBillBean is created for it.
                        if (homeBillBean == null) {
                            val newBillDayInfo = BillDayInfo()
                            newBillDayInfo.date = newMonth
                            homeBillBean = HomeBillBean()
                            activity.appendMonthBillDate(homeBillBean)
                            newBillDayInfo.jzHomeBillBean = homeBillBean
                            if (billDayInfoList.isNotEmpty()) {
                                var found = false
                                var position = 0
                                for (bi in billDayInfoList) {
                                    val date = bi.date
                                    // Inserts before the first entry for which compareMonth holds,
                                    // keeping the stored list ordered. If none holds, the month
                                    // goes to the end.
                                    if (activity.compareMonth(newMonth, date)) {
                                        found = true
                                        break
                                    }
                                    position++
                                }
                                if (found) {
                                    // Example: if compareMonth first holds for the third entry,
                                    // position is 2 and the new month is inserted ahead of that
                                    // entry.
                                    billDayInfoList.add(position, newBillDayInfo)
                                } else {
                                    billDayInfoList.add(newBillDayInfo)
                                }
                            } else {
                                billDayInfoList.add(newBillDayInfo)
                            }
                        }
                        // The list is written back whole, including the case where it started null
                        // and was created above.
                        BillDataStore.getInstance().setDataList("billInfoList", billDayInfoList)
                        activity.finish()
                    } else {
                        if (billDayInfoList == null) {
                            return@loadFull
                        } else {
                            // Reads the stored list a second time and replaces the one read at the
                            // top; if that read yields null, the save stops without finishing the
                            // activity.
                            billDayInfoList = BillDataStore.getInstance().getDataList("billInfoList") ?: return@loadFull
                            var isDelete = false
                            var moved = false
                            for (billDayInfo in billDayInfoList) {
                                // The isDelete guard stops matching after the first record is
                                // handled, so only one record is ever edited or removed per save.
                                if (activity.chooseMonth.equals(billDayInfo.date) && !isDelete) {
                                    // Requires every matched month to carry a HomeBillBean and a
                                    // day list, and every matched day to carry its record list, or
                                    // the !! throws.
                                    val homeBill = billDayInfo.jzHomeBillBean!!
                                    val billDetailList = homeBill.dailyBillDetailList!!
                                    for (d in billDetailList) {
                                        if (d.id == activity.dailyBillId && !isDelete) {
                                            val userAccountBooks = d.userAccountBooks!!
                                            for (t in userAccountBooks) {
                                                if (t.id == activity.billId && !isDelete) {
                                                    // Same date: update the record in place; otherwise remove it so it can be re-added under its new month
                                                    if (activity.billOldDate.equals(activity.billDate)) {
                                                        val billAmountRetain = activity.findViewById<TextView>(R.id.ckyjfav_fdchzo).text.toString()
                                                        // Passing the text through BigDecimal normalises it,
                                                        // so for example "5." is stored as "5".
                                                        val billDataRetain = BigDecimal(billAmountRetain).toString()
                                                        if (t.billTypeName == "收入") {
                                                            // Swaps the old amount for the new one in both
                                                            // totals. Example: day income 100, old record 30,
                                                            // new amount 50 gives 100 - 30 + 50 = 120.
                                                            d.incomeAmount = BigDecimal(d.incomeAmount).subtract(BigDecimal(t.billAmount)).add(BigDecimal(billDataRetain)).toString()
                                                            homeBill.totalIncomeAmount = BigDecimal(homeBill.totalIncomeAmount).subtract(BigDecimal(t.billAmount)).add(BigDecimal(billDataRetain)).toString()
                                                        } else {
                                                            d.expenditureAmount = BigDecimal(d.expenditureAmount).subtract(BigDecimal(t.billAmount)).add(BigDecimal(billDataRetain)).toString()
                                                            homeBill.totalExpenditureAmount = BigDecimal(homeBill.totalExpenditureAmount).subtract(BigDecimal(t.billAmount)).add(BigDecimal(billDataRetain)).toString()
                                                        }
                                                        // The same amount text is parsed again here and
                                                        // becomes the record's stored amount.
                                                        val billAmount = activity.findViewById<TextView>(R.id.ckyjfav_fdchzo).text.toString()
                                                        val billData = BigDecimal(billAmount).toString()
                                                        t.billAmount = billData
                                                        val date = activity.billDate as String
                                                        t.billDate = date
                                                        t.billName = activity.billName.toString()
                                                        t.billType = activity.billType
                                                        val etInputNote = activity.findViewById<AmountEditText>(R.id.odtkbgv_kksrh_isjty)
                                                        t.remarks = etInputNote.text.toString()
                                                    } else {
                                                        if (t.billTypeName == "收入") {
                                                            // Only the old amount is taken out of the day and
                                                            // month totals, because the record is about to leave
                                                            // this day.
                                                            d.incomeAmount = BigDecimal(d.incomeAmount).subtract(BigDecimal(t.billAmount)).toString()
                                                            homeBill.totalIncomeAmount = BigDecimal(homeBill.totalIncomeAmount).subtract(BigDecimal(t.billAmount)).toString()
                                                        } else {
                                                            d.expenditureAmount = BigDecimal(d.expenditureAmount).subtract(BigDecimal(t.billAmount)).toString()
                                                            homeBill.totalExpenditureAmount = BigDecimal(homeBill.totalExpenditureAmount).subtract(BigDecimal(t.billAmount)).toString()
                                                        }
                                                        // Removing t changes userAccountBooks while it is
                                                        // being iterated, so the break below must follow
                                                        // before the loop advances.
                                                        userAccountBooks.remove(t)
                                                        if (userAccountBooks.size == 0) {
                                                            // A day left with no records is removed from its
                                                            // month, so no empty day stays in the list.
                                                            billDetailList.remove(d)
                                                        }
                                                        // moved marks that the record was removed and must
                                                        // be re-added under newMonth below.
                                                        moved = true
                                                    }
                                                    isDelete = true
                                                    break
                                                }
                                            }
                                            // The day list may have been modified: stop iterating it
                                            if (moved && homeBillBean == null) {
                                                isDelete = true
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            // Finds or creates the newMonth entry in the same way as the append
                            // path, including ordered insertion through compareMonth.
                            if (moved) {
                                for (billDayInfo in billDayInfoList) {
                                    if (billDayInfo.date == newMonth) {
                                        homeBillBean = billDayInfo.jzHomeBillBean
                                        // As in the append path, every entry matching newMonth
                                        // calls appendMonthBillDate, and the last match is kept.
                                        activity.appendMonthBillDate(homeBillBean!!)
                                    }
                                }
                                if (homeBillBean == null) {
                                    val newBillDayInfo = BillDayInfo()
                                    newBillDayInfo.date = newMonth
                                    homeBillBean = HomeBillBean()
                                    activity.appendMonthBillDate(homeBillBean)
                                    newBillDayInfo.jzHomeBillBean = homeBillBean
                                    if (billDayInfoList.isNotEmpty()) {
                                        var found = false
                                        var position = 0
                                        for (bi in billDayInfoList) {
                                            val date = bi.date
                                            if (activity.compareMonth(newMonth, date)) {
                                                found = true
                                                break
                                            }
                                            position++
                                        }
                                        if (found) {
                                            billDayInfoList.add(position, newBillDayInfo)
                                        } else {
                                            billDayInfoList.add(newBillDayInfo)
                                        }
                                    } else {
                                        billDayInfoList.add(newBillDayInfo)
                                    }
                                }
                            }
                            // Drop the first month left without any daily entries
                            for (bi in billDayInfoList) {
                                // Every entry must carry a HomeBillBean, or the !! throws. Months
                                // whose day list is null are skipped rather than removed.
                                val jbb = bi.jzHomeBillBean!!
                                if (jbb.dailyBillDetailList == null) {
                                    continue
                                }
                                if (bi.jzHomeBillBean!!.dailyBillDetailList!!.size <= 0) {
                                    // Breaking right after remove avoids continuing a for-each
                                    // over a list that has just been changed, so at most one empty
                                    // month is dropped per save.
                                    billDayInfoList.remove(bi)
                                    break
                                }
                            }
                            // Written after every edit, so both the in-place update and the moved
                            // record are saved in a single write.
                            BillDataStore.getInstance().setDataList("billInfoList", billDayInfoList)
                            val recordBillBean = BillRecord()
                            val billAmount = activity.findViewById<TextView>(R.id.ckyjfav_fdchzo).text.toString()
                            // Built from the current screen values rather than from the stored
                            // record, so the caller receives exactly what was entered.
                            recordBillBean.billAmount = BigDecimal(billAmount)
                            recordBillBean.billDate = activity.billDate
                            recordBillBean.billName = activity.billName
                            recordBillBean.billType = activity.billType
                            val etInputNote = activity.findViewById<AmountEditText>(R.id.odtkbgv_kksrh_isjty)
                            recordBillBean.remarks = etInputNote.text.toString()
                            recordBillBean.id = activity.billId
                            ToastUtils.showShort("修改成功")
                            // The result reuses the activity's own launching intent, with the
                            // BillRecord added under "singleBillBean" and returned with result
                            // code 100.
                            activity.intent.putExtra("singleBillBean", recordBillBean)
                            activity.setResult(100, activity.intent)
                            activity.finish()
                        }
                    }
                } else {
                    // Reached for any zero spelling listed above or a negative amount, and nothing
                    // is saved.
                    ToastUtils.showShort("输入金额必须大于0~")
                    return@loadFull
                }
            }
        }
    }
}
