/*
 * Serializable record of one deduction request's status, year and optional description.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

data class DeductionInfo(
    val status: DeductionRequestStatus,
    val statusDescription: String,
    val year: Int,
    val description: String?
) : Serializable
