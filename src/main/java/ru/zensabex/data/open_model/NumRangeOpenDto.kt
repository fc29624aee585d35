/*
 * Implements FilterOffersArrayOpenDto with its component type, filter type and title, and adds a
 * step plus minimum and maximum money amounts, all serialized through kotlinx.serialization.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class NumRangeOpenDto(
    override val componentType: String,
    override val filterType: String,
    override val title: String,
    val step: Double,
    val minAmount: MoneyAmountOpenDto,
    val maxAmount: MoneyAmountOpenDto,
) : FilterOffersArrayOpenDto
