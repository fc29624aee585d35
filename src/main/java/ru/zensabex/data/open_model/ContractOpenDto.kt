/*
 * Holds one contract's data for kotlinx.serialization, each property bound to its JSON key by
 * @SerialName, with the net asset value nested as a MoneyAmountOpenDto.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContractOpenDto(
    @SerialName("contractId")
    val contractId: Long,
    @SerialName("mobileName")
    val mobileName: String,
    @SerialName("subscription")
    val subscription: Boolean,
    @SerialName("netAssetValue")
    val netAssetValue: MoneyAmountOpenDto,
    @SerialName("imageSmall")
    val imageSmall: String?,
    @SerialName("color")
    val color: String?
)
