/*
 * A do-nothing () -> Unit callback with a single shared instance in its companion.
 */
package com.bellebex.ledger

/**
 * Shared no-op callback; reuse instance rather than allocating new ones.
 */
class EditBillExpenseTabNoop : () -> Unit {
    companion object {
        val instance = EditBillExpenseTabNoop()
    }
    override fun invoke() {}
}
