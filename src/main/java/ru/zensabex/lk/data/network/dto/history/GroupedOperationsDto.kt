/*
 * Converts one month of commission history into CommissionGroupedOperations. The month string is
 * required and parsed as a local date, and the month total must be present. Each nested
 * CommissionOperationDto is converted through convertList.
 */
package ru.zensabex.lk.data.network.dto.history

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.lk.domain.model.main.CommissionGroupedOperations

@Serializable
class GroupedOperationsDto(
    private val month: String? = null,
    private val monthSum: MoneyDto? = null,
    private val operations: List<CommissionOperationDto>? = null
) : Dto<CommissionGroupedOperations> {

    /**
     * The arguments are positional, so their order must match the CommissionGroupedOperations
     * constructor.
     */
    override fun convert(): CommissionGroupedOperations {
        return CommissionGroupedOperations(
            month.getNotNull("GroupedOperationsDto/month").convertLocalDate(),
            monthSum?.convert().getNotNull("GroupedOperationsDto/month"),
            operations.convertList()
        )
    }
}
