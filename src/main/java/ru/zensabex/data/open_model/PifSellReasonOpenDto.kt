/*
 * Serializable holder for one sell reason, with required id, code and reason, nullable display
 * texts and an optional product list.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class PifSellReasonOpenDto(
    val id: Long,
    val code: String,
    val reason: String,
    val title: String?,
    val desc: String?,
    val buttonName: String?,
    val products: List<ru.zensabex.data.open_model.PifSellReasonProductsInnerOpenDto>?
    )
