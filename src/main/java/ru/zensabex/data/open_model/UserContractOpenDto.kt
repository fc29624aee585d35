/*
 * Holds one user contract as a kotlinx.serialization model: its id, chart intervals and chosen
 * strategy are required, while the number, dates, pending exchange, output and input requests,
 * indicators, block state and allowed request types may be null; the nested enums fix which
 * strings those last fields accept.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class UserContractOpenDto(
    val contractId: Long,
    val chartIntervals: List<ChartIntervalTypeOpenDto>,
    /**
     * Детальная информация о выбранной стратегии по договору
     */
    val strategy: StrategyDetailOpenDto,
    val contractNumber: String?,
    val contractDate: String?,
    val startInvestingDate: String?,
    val chartsAvailable: ChartsAvailable?,
    val exchangesPending: List<ProductPendingOpenDto>?,
    val outputsPending: List<ProductPendingOpenDto>?,
    val inputsPending: List<ProductPendingOpenDto>?,
    val indicators: BoughtProductIndicatorsOpenDto?,
    val isBlocked: IsBlocked?,
    val allowedRequestTypes: AllowedRequestTypes?,
) {
    /**
     * kotlinx.serialization encodes each constant by its name, so the value property plays no part
     * in the wire format; here each value matches its name.
     */
    @Serializable
    enum class  AllowedRequestTypes(val value: String) {
        REPAYMENT("REPAYMENT"),
        EXCHANGE("EXCHANGE"),
        PURCHASE("PURCHASE"),
        AUTOPAYMENT("AUTOPAYMENT"),
        FULLWITHDRAW("FULLWITHDRAW"),
        PARTIALWITHDRAW("PARTIALWITHDRAW")
    }

    @Serializable
    enum class ChartsAvailable(val value: String) {
        NAV("NAV"),
        STRATEGY("STRATEGY")
    }

    @Serializable
    enum class IsBlocked(val value: String) {
        FULL_BLOCKED("FULL_BLOCKED"),
        PART_BLOCKED("PART_BLOCKED")
    }
}
