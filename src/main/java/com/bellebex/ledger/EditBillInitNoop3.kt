package com.bellebex.ledger

/**
 * Shared no-op callback; reuse instance rather than allocating new ones.
 */
class EditBillInitNoop3 : () -> Unit {
    companion object { val instance = EditBillInitNoop3() }
    override fun invoke() {}
}
