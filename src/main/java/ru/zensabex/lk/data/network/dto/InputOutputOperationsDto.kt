/*
 * Turns a decoded money operation record into the domain InputOutputOperations. Every field
 * defaults to null, so absent JSON keys still decode, and convert() passes type, typeName, value
 * and date through getNotNull, tagged with the class and field name; productName is copied as it
 * is.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.InputOutputOperations
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull

@Serializable
class InputOutputOperationsDto : Dto<InputOutputOperations> {
    @SerialName("type")
    private val type: String? = null

    @SerialName("typeName")
    private val typeName: String? = null

    @SerialName("value")
    private val value: MoneyDto? = null

    @SerialName("date")
    private val date: String? = null

    @SerialName("productName")
    private val productName: String? = null

    override fun convert(): InputOutputOperations = InputOutputOperations(
        type = type.getNotNull("InputOutputOperationsDto", "type"),
        money = value?.convert().getNotNull("InputOutputOperationsDto", "value"),
        date = date.getNotNull("InputOutputOperationsDto", "date").convertLocalDate(),
        typeName = typeName.getNotNull("InputOutputOperationsDto", "typeName"),
        productName = productName
    )
}
