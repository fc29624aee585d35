/*
 * Serializable product entry whose fund and contract identifiers may each be null.
 */
package ru.zensabex.iad_data.data.dto

import kotlinx.serialization.Serializable

@Serializable
class ProductRequisitesProduct(
    val fundId: Long?,
    val contractId: Long?,
)
