/*
 * Models one dashboard contract entry for kotlinx.serialization: per-currency indicators, an
 * overall indicator block, a status, identifiers and optional display fields.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardContentsContractOpenDto(
    val byCurrency: List<DashboardContentsIndicatorOpenDto>,
    val indicators: DashboardContentsIndicatorOpenDto,
    // Enum: "PAYMENT_WAITING" "CLOSED" "OPEN"
    val status: Status,
    val contractNumber: String,
    // format: int64
    val strategyId: Long,
    val availablePurchase: Boolean,
    // format: int64
    val contractId: Long,
    val name: String,
    val startInvestingDate: String?,
    val terminationDate: String?,
    val color: String?,
    val text: String?,
    val image: String?,
    val imageSmall: ImageSmall?,
) {

    /**
     * Default serialization uses the constant name, and each name here equals its value string, so
     * the text on the wire matches value.
     */
    @Serializable
    enum class Status(
        val value: String,
    ) {
        PAYMENT_WAITING("PAYMENT_WAITING"),
        CLOSED("CLOSED"),
        OPEN("OPEN"),
    }

    /**
     * The constant names are lowercase so that they match the lowercase strings they are encoded
     * to and decoded from.
     */
    @Serializable
    enum class ImageSmall(
        val value: String,
    ) {
        blocked("blocked"),
        pending("pending"),
    }
}
