/*
 * Serializable record of one dated part of a position, holding its quantity, price and monetary
 * results.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class PositionPartOpenDto(
    val date: String,
    val count: Double,
    val price: Double,
    val purchaseAmount: Double,
    val currentAmount: Double,
    val gain: Double,
    val `yield`: Double,
)
