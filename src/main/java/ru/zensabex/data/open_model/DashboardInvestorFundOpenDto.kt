/*
 * Serializable dashboard model of an investor's stake in one fund, bundling fund data, accounts,
 * allowed request types, charts and a money-status enum.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DashboardInvestorFundOpenDto(
    val fund: DashboardFundOpenDto,
    val accounts: List<DashboardAccountOpenDto>,
    val allowedRequestTypes: List<String>,
    val allocations: Double,
    val closed: Boolean,
    val fundMoneyStatus: FundMoneyStatus,
    val chartsAvailable: List<String>,
    val indicators: DashboardIndicatorOpenDto?,
    val ownershipDuration: Double?,
    val startInvestingDate: String?
) {
    @Serializable
    enum class FundMoneyStatus(val value:String) {
        @SerialName("OPENED") OPENED(value ="OPENED"),
        @SerialName("OPENED_PENDING") OPENED_PENDING(value ="OPENED_PENDING"),
        @SerialName("MONEY_WAITING") MONEY_WAITING(value ="MONEY_WAITING"),
        @SerialName("PAYMENT_WAITING") PAYMENT_WAITING(value ="PAYMENT_WAITING"),
        @SerialName("CLOSED") CLOSED(value ="CLOSED"),
        @SerialName("OPENED_ZERO") OPENED_ZERO(value ="OPENED_ZERO"),

    }
}
