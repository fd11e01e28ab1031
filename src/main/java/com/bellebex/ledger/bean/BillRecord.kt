/*
 * Serializable so that it can travel in an Intent extra. Unlike the stored bean, it holds the
 * amount as a BigDecimal.
 */
package com.bellebex.ledger.bean

import java.io.Serializable
import java.math.BigDecimal

/**
 * The edited bill handed back to the caller as "singleBillBean".
 */
class BillRecord : Serializable {
    var id: Long = 0
    var billAmount: BigDecimal? = null
    var billDate: String? = null
    var billName: String? = null
    var billType: Int = 0
    var remarks: String? = null
}
