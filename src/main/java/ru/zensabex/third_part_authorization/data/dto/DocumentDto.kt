/*
 * Serializable holder of identity document fields, each optional and null when absent from the
 * input.
 */
package ru.zensabex.third_part_authorization.data.dto

import kotlinx.serialization.Serializable

@Serializable
internal class DocumentDto {
    val series: String? = null
    val number: String? = null
    val issuerCode: String? = null
    val issuer: String? = null
    val issuedAt: String? = null
}
