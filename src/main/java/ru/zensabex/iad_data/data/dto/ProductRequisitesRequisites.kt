/*
 * Serializable bank requisites whose four non-null string fields must all be present when decoded.
 */
package ru.zensabex.iad_data.data.dto

import kotlinx.serialization.Serializable

@Serializable
class ProductRequisitesRequisites(
    val bankName: String,
    val bankCorrAccount: String,
    val bankBic: String,
    val personalAccount: String,
)
