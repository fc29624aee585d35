/*
 * Holds what the confirmation screen shows: destination, loaded sale conditions, investor, and a
 * residency flag that starts true.
 */
package ru.zensabex.lk.sell_product.presentation.confirmation

import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.client_operations.SaleInputParams
import ru.zensabex.core.domain.model.user.Investor

data class SellFundConfirmationViewState(
    val destination: SaleDestination,
    val saleConditions: SaleInputParams,
    val investor: Investor,
    val isResident: Boolean = true
) {

    /**
     * Turning residency off disables the action; a fresh state starts enabled.
     */
    val actionBtnIsEnabled: Boolean
        get() = isResident
}
