/*
 * Turns a serialized record holding an amount and a date string into a domain money operation,
 * converting each field with its own helper.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.InputOperation
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.MoneyDto

@Serializable
class ContractInputOperationDto : Dto<InputOperation.MoneyOperation> {
    private var value: MoneyDto? = null
    private var date: String? = null

    /**
     * Both fields are required: a null field, or a null conversion result, is handed to getNotNull
     * with this class name and the field's name.
     */
    override fun convert(): InputOperation.MoneyOperation = InputOperation.MoneyOperation(
        money = value?.convert().getNotNull("ContractInputOperationDto", "value"),
        date = date?.convertLocalDate().getNotNull("ContractInputOperationDto", "date")
    )
}
