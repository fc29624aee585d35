/*
 * One-shot events the commission screen's view model posts: opening a group's operation list,
 * along with whether details may be shown, or opening one operation's detail, keyed by contract,
 * SpectreId, date and fee type.
 */
package ru.zensabex.lk.presentation.details.sub_screens

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpectreId
import ru.zensabex.lk.domain.model.main.CommissionGroupedOperations
import ru.zensabex.lk.domain.model.main.FeeType

sealed class ProductCommissionViewEvent {

    class ShowCommissionOperations(
        val operations: CommissionGroupedOperations,
        val isShowDetail: Boolean
    ) : ProductCommissionViewEvent()

    class ShowCommissionDetail(
        val contractId: ContractId,
        val spectreId: SpectreId,
        val date: LocalDate,
        val feeType: FeeType
    ) : ProductCommissionViewEvent()
}
