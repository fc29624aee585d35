/*
 * Describes the JSON object decoded with kotlinx.serialization, mapping each key onto one
 * constructor property.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only indicators rejects JSON null; with no default values, every key must still appear under
 * default decoding settings.
 */
@Serializable
class DashboardContentsBlockedOpenDto(
    @SerialName("indicators")
    val indicators: List<DashboardContentsIndicatorOpenDto>,
    @SerialName("funds")
    val funds: DashboardContentsFundsOpenDto?,
    @SerialName("contracts")
    val contracts: DashboardContentsContractsOpenDto?,
    @SerialName("iis")
    val iis: List<DashboardContentsIISOpenDto>?,
    @SerialName("quotationDate")
    val quotationDate: String?
)
