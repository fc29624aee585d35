/*
 * Serializable record of one deduction request per year, with status, texts and visibility.
 */
package ru.zensabex.lk.domain.model.deduction

import java.io.Serializable

data class DeductionRequestInfo(
    val id: Long,
    val status: DeductionRequestStatus,
    val statusDescription: String,
    val year: Int,
    val description: String?,
    val visibility: Boolean
) : Serializable
