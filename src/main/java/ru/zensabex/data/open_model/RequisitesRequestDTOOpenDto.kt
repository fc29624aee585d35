/*
 * Serializable pairing of a nullable product list with nullable bank requisites.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class RequisitesRequestDTOOpenDto(
    val products: List<ProductRequisiteDTOOpenDto>?,
    val requisites: RequisiteDTOOpenDto?
)
