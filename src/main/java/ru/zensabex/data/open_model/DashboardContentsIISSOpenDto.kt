/*
 * Mirrors the funds payload, but pairs iiss entries with the indicators and quotation date; all
 * three fields are required for decoding.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardContentsIISSOpenDto(
    val iiss: List<DashboardContentsIISOpenDto>,
    val indicators: List<DashboardContentsIndicatorOpenDto>,
    val quotationDate: String
)
