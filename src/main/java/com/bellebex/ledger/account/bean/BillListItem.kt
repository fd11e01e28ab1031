/*
 * Wraps the bill data for a sectioned list adapter, and isHeader tells the adapter whether to draw
 * a day header or a bill row.
 */
package com.bellebex.ledger.account.bean

import com.bellebex.ledger.bean.HomeBillBean
import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A row of the month list: a day header (dailyBillDetail) or one bill (userAccountBook).
 */
class BillListItem(override val isHeader: Boolean) : SectionEntity {
    var dailyBillDetail: HomeBillBean.DailyBillDetail? = null
    var userAccountBook: HomeBillBean.DailyBillDetail.UserAccountBook? = null

    /**
     * isHeader is taken from the caller, so the caller must pass true for the day to be drawn as a
     * header.
     */
    constructor(isHeader: Boolean, dailyBillDetail: HomeBillBean.DailyBillDetail) : this(isHeader) {
        this.dailyBillDetail = dailyBillDetail
    }

    /**
     * A bill row, which is never a header.
     */
    constructor(userAccountBook: HomeBillBean.DailyBillDetail.UserAccountBook) : this(false) {
        this.userAccountBook = userAccountBook
    }
}
