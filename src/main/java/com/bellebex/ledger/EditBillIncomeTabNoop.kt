/*
 * A do-nothing () -> Unit callback whose companion holds the one shared instance.
 */
package com.bellebex.ledger

/**
 * Shared no-op callback; reuse instance rather than allocating new ones.
 */
class EditBillIncomeTabNoop : () -> Unit {
    companion object { val instance = EditBillIncomeTabNoop() }
    override fun invoke() {}
}
