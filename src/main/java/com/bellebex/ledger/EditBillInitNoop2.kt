package com.bellebex.ledger

/**
 * Shared no-op callback; reuse instance rather than allocating new ones.
 */
class EditBillInitNoop2 : () -> Unit {
    companion object {
        val instance = EditBillInitNoop2()
    }
    override fun invoke() {}
}
