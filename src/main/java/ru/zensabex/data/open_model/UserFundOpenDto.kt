/*
 * Describes a user's holding in a fund for kotlinx.serialization: chart intervals and fund details
 * must be non-null, while the start date, chart kind, pending operations, block state, single
 * allowed request type and indicators may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class UserFundOpenDto(
    val chartIntervals: List<ChartIntervalTypeOpenDto>,
    val fund: FundDetailOpenDto,
    val startInvestingDate: String?,
    val chartsAvailable: ChartsAvailable?,
    val exchangesPending: List<ProductPendingOpenDto>?,
    val outputsPending: List<ProductPendingOpenDto>?,
    val inputsPending: List<ProductPendingOpenDto>?,
    val isBlocked: IsBlocked?,
    val allowedRequestTypes: AllowedRequestTypes?,
    val indicators: BoughtProductIndicatorsOpenDto?,
) {

    /**
     * kotlinx.serialization matches these enums by constant name, not by the value property, and
     * here each name equals its value.
     */
    @Serializable
    enum class ChartsAvailable(val value: String) {
        NAV("NAV"),
        FUND("FUND"),
    }

    @Serializable
    enum class IsBlocked(val value: String) {
        FULL_BLOCKED("FULL_BLOCKED"), //полная блокировка
        PART_BLOCKED("PART_BLOCKED"), //частичная блокировка
    }

    @Serializable
    enum class AllowedRequestTypes(val value: String) {
        REPAYMENT("REPAYMENT"),
        EXCHANGE("EXCHANGE"),
        PURCHASE("PURCHASE"),
        AUTOPAYMENT("AUTOPAYMENT"),
        FULLWITHDRAW("FULLWITHDRAW"),
        PARTIALWITHDRAW("PARTIALWITHDRAW"),
    }
}
