/*
 * Holds an identity document's details for kotlinx serialization; every field, the issue date
 * included, is a nullable string.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class IdentityDocumentDTOOpenDto(
    val type: String?,
    val series: String?,
    val number: String?,
    val issuer: String?,
    val issuerCode: String?,
    val issuedAt: String?
)
