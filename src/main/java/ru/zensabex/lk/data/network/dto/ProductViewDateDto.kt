/*
 * Serializable payload pairing crmId and productId with a viewDate string.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
class ProductViewDateDto(
    val crmId: String,
    val productId: Long,
    val viewDate: String

)
