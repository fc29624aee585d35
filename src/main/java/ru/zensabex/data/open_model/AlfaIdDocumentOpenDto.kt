/*
 * Holds a document's type, series, number, issuer and issue date as nullable serializable strings.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaIdDocumentOpenDto(
    val type: String?,
    val series: String?,
    val number: String?,
    val issuerCode: String?,
    val issuer: String?,
    val issuedAt: String?,
)
