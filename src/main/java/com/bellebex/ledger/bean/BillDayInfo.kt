/*
 * The unit that BillDataStore stores as JSON; Gson fills these fields.
 */
package com.bellebex.ledger.bean

/**
 * One month record of the stored ledger: the month key (yyyy-MM) and its bills.
 */
class BillDayInfo {
    var date: String = ""
    var jzHomeBillBean: HomeBillBean? = null
}
