/*
 * Carries the request status and optional rejection text to the sheet as Serializable.
 */
package ru.zensabex.lk.presentation.iis_documents.bottom

import java.io.Serializable

import ru.zensabex.lk.domain.model.deduction.DeductionRequestStatus

class IisInfoBottomSheetArgs(
    val type: DeductionRequestStatus,
    val rejectedText: String? = null,
) : Serializable
