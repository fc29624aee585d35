/*
 * Immutable screen state pairing the sold contract with its payout requisites. The title is copied
 * from the product's display name when the state is built.
 */
package ru.zensabex.lk.sell_product.presentation.du_confirmation

import ru.zensabex.core.domain.model.client_operations.ContractSource
import ru.zensabex.core.domain.model.client_operations.SaleDestination

data class SellDuConfirmationViewState(
    val source: ContractSource,
    val destination: SaleDestination,
) {
    val title: String = source.product.displayName
}
