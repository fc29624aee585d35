/*
 * Serializable model of one dashboard fund entry; the first four fields are required and the rest
 * may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardLiteContentsFundOpenDto(
    val name: String,
    val status: Status,
    val availablePurchase: Boolean,
    val netAssetValue: AmountOpenDto,
    val fundId: Long?,
    val startInvestingDate: String?,
    val type: String?,
    val image: String?,
    val color: String?
) {
    /**
     * Each constant's value repeats its own name, so either one yields the same text.
     */
    @Serializable
    enum class Status(val value: String) {
        PAYMENT_WAITING("PAYMENT_WAITING"),
        CLOSED("CLOSED"),
        OPEN("OPEN");
    }
}
