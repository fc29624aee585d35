/*
 * Serializable payload pairing a list of products with one set of bank requisites.
 */
package ru.zensabex.iad_data.data.dto

import kotlinx.serialization.Serializable

@Serializable
class ProductRequisiteRequest(
    val products: List<ProductRequisitesProduct>,
    val requisites: ProductRequisitesRequisites,
)
