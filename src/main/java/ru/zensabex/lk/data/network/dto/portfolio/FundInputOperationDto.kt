/*
 * Deserializes a fund input payment and maps it to the domain model: a money operation when both
 * amount and date arrived, otherwise the generic other case.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.InputOperation
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.MoneyDto

@Serializable
internal class FundInputOperationDto : Dto<InputOperation> {
    private var paymentAmount: MoneyDto? = null
    private var paymentDate: String? = null

    override fun convert(): InputOperation {
        // Copied into locals so the null checks can smart-cast; the mutable properties themselves
        // cannot be smart-cast.
        val amount = paymentAmount
        val date = paymentDate
        return if (amount != null && date != null) {
            InputOperation.MoneyOperation(amount.convert(), date.convertLocalDate())
        } else {
            InputOperation.Other
        }
    }
}
