/*
 * Holds a dashboard's fund and indicator lists with their quotation date as a
 * kotlinx.serialization class; every field is required.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardContentsFundsOpenDto(
    val funds: List<DashboardContentsFundOpenDto>,
    val indicators: List<DashboardContentsIndicatorOpenDto>,
    val quotationDate: String
)
