/*
 * Serializable bank details for requisites; every field is a nullable string.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class RequisiteDTOOpenDto(
    val bankName: String?,
    val bankBic: String?,
    val bankCorrAccount: String?,
    val personalAccount: String?
)
