/*
 * Pairs asset group lists with money totals for kotlinx.serialization, keeping regular
 * assetClassGroups apart from blocked ones, each with its own total; every field accepts JSON
 * null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContractPositionsDTOOpenDto(
    @SerialName("assetClassGroups")
    val assetClassGroups: List<AssetGroupOpenDto>?,
    @SerialName("blocked")
    val blocked: List<AssetGroupOpenDto>?,
    @SerialName("total")
    val total: MoneyAmountOpenDto?,
    @SerialName("totalBlocked")
    val totalBlocked: MoneyAmountOpenDto?
)
