/*
 * One prize entry: image, title, optional text and an order number.
 */
package ru.zensabex.promotion.domain.model

import java.io.Serializable

data class PrizeInfo(
    val image: String,
    val title: String,
    val text: String?,
    val order: Long
) : Serializable
