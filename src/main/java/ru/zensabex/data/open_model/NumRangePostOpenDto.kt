/*
 * Serializable offer filter holding a type tag plus minimum and maximum money amounts.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class NumRangePostOpenDto(
    override val filterType : String,
    val minAmount : MoneyAmountOpenDto,
    val maxAmount : MoneyAmountOpenDto
) : FilterOffersPostArrayOpenDto
