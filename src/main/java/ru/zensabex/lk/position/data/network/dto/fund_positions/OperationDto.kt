/*
 * Deserializes one income operation made of a date string, a money value, a type code and a type
 * name, and maps it to the domain Operation. IncomeDto passes its operation list through
 * convertList to build these.
 */
package ru.zensabex.lk.position.data.network.dto.fund_positions

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.position.domain.model.fund_positions.Operation

@Serializable
internal class OperationDto : Dto<Operation> {

    private var date: String? = null
    private var value: MoneyDto? = null
    private var type: String? = null
    private var typeName: String? = null

    override fun convert(): Operation {
        // The date string is parsed to a local date and the value is converted from its own money
        // DTO before each result goes to getNotNull.
        return Operation(
                date = date?.convertLocalDate().getNotNull(tag = "OperationDto", field = "date"),
                value = value?.convert().getNotNull(tag = "OperationDto", field = "value"),
                type = type.getNotNull(tag = "OperationDto", field = "type"),
                typeName = typeName.getNotNull(tag = "OperationDto", field = "typeName")
        )
    }
}
