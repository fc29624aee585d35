/*
 * Sealed set of screen events, so a when over it can be checked to cover all four: back, success,
 * PDF opening and address search.
 */
package ru.zensabex.feature.reports.presentation.ndfl_report

import android.net.Uri

internal sealed class  NdflReportViewEvent {

    data object OnBack : NdflReportViewEvent()

    data class ShowSuccess (
        val year: Int,
        val address: String
    ): NdflReportViewEvent()

    data class OpenPdf(
        val uri: Uri
    ): NdflReportViewEvent()

    data class ShowAddressSearcher(
        val value: String
    ): NdflReportViewEvent()
}
