/*
 * Serializable bank details: four non-null strings plus a nullable image.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ProductRequisitesRequisitesOpenDto (
    val bankName: String,
    val bankBic: String,
    val bankCorrAccount: String,
    val personalAccount: String,
    val image: String?
)
