/*
 * Holds a bank id and bank account as serializable purchase requisites, which can be built from a
 * SaleDestination.
 */
package ru.zensabex.core.domain.model.registration

import java.io.Serializable

import ru.zensabex.core.domain.model.client_operations.SaleDestination

class PurchaseRequisites(

    val bankId: String,
    val bankAccount: String,
): Serializable {

    /**
     * Copies bankId and bankAccount from the given SaleDestination, in that order.
     */
    constructor(bankRequisite: SaleDestination)
            : this(bankRequisite.bankId, bankRequisite.bankAccount)
}
