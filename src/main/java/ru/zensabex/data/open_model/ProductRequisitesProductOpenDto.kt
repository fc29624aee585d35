/*
 * Serializable holder of a fund id and contract id, both nullable.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ProductRequisitesProductOpenDto (
    val fundId: Long?,
    val contractId: Long?
)
