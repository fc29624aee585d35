/*
 * Year and address passed to the NDFL success screen as navigation arguments.
 */
package ru.zensabex.feature.reports.presentation.ndfl_report.success

import java.io.Serializable

data class NdflSuccessArgs(
    val year: String,
    val address: String
): Serializable
