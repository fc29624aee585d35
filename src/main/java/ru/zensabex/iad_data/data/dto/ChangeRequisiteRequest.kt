/*
 * Serializable request body that pairs new payment requisites with a signature string.
 */
package ru.zensabex.iad_data.data.dto

import kotlinx.serialization.Serializable

@Serializable
internal class ChangeRequisiteRequest(
    val paymentRequisites: ProductRequisiteRequest,
    val signature: String,
)
