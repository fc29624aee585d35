/*
 * Turns one set of permitted product operations into yes-or-no availability flags. Implementers
 * supply only the set, and each flag is a membership check on it.
 */
package ru.zensabex.core.domain.model.operation_restriction

interface OperationRestriction {

    /**
     * An empty set makes every flag below false, and duplicate entries cannot occur in a set.
     */
    val availableOperations: Set<ProductOperation>

    val isSaleAvailable: Boolean
        get() = availableOperations.contains(ProductOperation.SALE)

    val isPartSaleAvailable: Boolean
        get() = availableOperations.contains(ProductOperation.PART_SALE)

    val isPurchaseAvailable: Boolean
        get() = availableOperations.contains(ProductOperation.PURCHASE)

    val isExchangeAvailable: Boolean
        get() = availableOperations.contains(ProductOperation.EXCHANGE)

    val isAutopaymentAvailable: Boolean
        get() = availableOperations.contains(ProductOperation.AUTOPAYMENT)
}
