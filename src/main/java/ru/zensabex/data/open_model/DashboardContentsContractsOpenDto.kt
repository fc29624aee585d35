/*
 * Holds dashboard contract and indicator lists with their quotation date, kept as unparsed text.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses each property name as its field key.
 */
@Serializable
class DashboardContentsContractsOpenDto (
    val contracts: List<DashboardContentsContractOpenDto>,
    val indicators: List<DashboardContentsIndicatorOpenDto>,
    val quotationDate: String
)
