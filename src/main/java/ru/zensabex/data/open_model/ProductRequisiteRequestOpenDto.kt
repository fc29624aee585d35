/*
 * Serializable container pairing an optional product list with an optional requisites object.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ProductRequisiteRequestOpenDto(
    val products: List<ProductRequisitesProductOpenDto>?,
    val requisites: ProductRequisitesRequisitesOpenDto?
)
