/*
 * Pairs an optional offer id with an optional product id, and either may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class PifSellReasonProductsInnerOpenDto(
    val offerId: Long?,
    val productId: Long?
    )
