/*
 * Serializable pair of nullable Long identifiers, fundId and contractId, with no behavior.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ProductRequisiteDTOOpenDto(
    val fundId: Long?,
    val contractId: Long?
)
