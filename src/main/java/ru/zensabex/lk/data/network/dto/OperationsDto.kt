/*
 * Deserialized summary of operations, holding optional input, output and revenue money totals and
 * the list of individual operations; absent JSON fields stay null.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.data.dto.MoneyDto

@Serializable
internal class OperationsDto {
    @SerialName("input")
    val inputSum: MoneyDto? = null
    @SerialName("output")
    val outputSum: MoneyDto? = null
    val revenue: MoneyDto? = null
    @SerialName("operations")
    val operation: List<InputOutputOperationsDto>? = null
}
