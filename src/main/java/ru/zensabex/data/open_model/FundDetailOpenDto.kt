/*
 * Holds one fund's detail record for kotlinx.serialization, where every field is required when
 * decoding and the nullable ones may hold null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * As a plain class rather than a data class, two instances compare by identity.
 */
@Serializable
class FundDetailOpenDto(
    val fundId: Long,
    val mobileName: String,
    val maxCalcDate: String,
    val chartIntervals: List<ChartIntervalTypeOpenDto>,
    val replenishMinAmounts: List<AmountValueOpenDto>,
    val minAmounts: List<AmountValueOpenDto>,
    val fundType: FundType,
    val fundCurrency: String,
    val needBankAccount: Boolean?,
    val share: FundShareOpenDto?,
    val isin: String?,
    val imageSmall: String?,
    val color: String?,
    val minCalcDate: String?,
    val manager: DashboardProductManagerOpenDto?,
    val informationSheet: String?,
    val term: String?,
    val termDescription: String?,
    val minsumDescription: String?,
    val productRisk: ProductRiskOpenDto?,
    val videoUrl: String?,
    val tariffs: List<FundTariffOpenDto>?,
    val paymentPeriod: PaymentPeriodOpenDto?,
    val adInfo: AdInfoOpenDto?
) {
    /**
     * By default the enum is encoded by its entry name, not by value; both match here, so renaming
     * an entry changes the wire form.
     */
    @Serializable
    enum class FundType(val value: String) {
        OPENED("OPENED"),
        CLOSED("CLOSED")
    }
}
