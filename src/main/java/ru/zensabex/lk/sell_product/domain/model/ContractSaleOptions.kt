/*
 * Pairs a contract's part and full withdrawal options and derives availability flags and the
 * full-withdrawal error text from them once, in init.
 */
package ru.zensabex.lk.sell_product.domain.model

import ru.zensabex.core.domain.model.product.ContractId

data class ContractSaleOptions(
    val contractId: ContractId,
    val partOption: ContractOption?,
    val fullOption: ContractOption?
) {
    val partWithdrawalAvailable: Boolean
    val fullWithdrawalAvailable: Boolean
    val fullWithdrawalErrorDescription: String?

    init {
        // A null option counts as unavailable, so a contract with no full option reports false
        // here.
        fullWithdrawalAvailable = fullOption != null && fullOption.isAllowed
        partWithdrawalAvailable = partOption != null && partOption.isAllowed
        // Taken from the full option even when it is allowed; null only when fullOption is null.
        fullWithdrawalErrorDescription = fullOption?.stateDescription
    }
}
