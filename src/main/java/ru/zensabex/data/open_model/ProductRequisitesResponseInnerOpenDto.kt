/*
 * Serializable inner response that groups a list of product entries, a status and optional bank
 * requisites.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ProductRequisitesResponseInnerOpenDto (
    val products: List<ProductRequisitesProductOpenDto>,
    val status: StatusOpenDto,
    val requisites: ProductRequisitesRequisitesOpenDto?
)
