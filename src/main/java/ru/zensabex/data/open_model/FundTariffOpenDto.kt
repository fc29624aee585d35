/*
 * Serializable fund tariff: a commission of one of three types with its value, plus nullable min
 * and max amount and day bounds.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class FundTariffOpenDto(
    val description: String,
    val commissionType: CommissionType,
    val commissionValue: Double,
    val minApplicableAmount: Double?,
    val maxApplicableAmount: Double?,
    val minApplicableDays: Long?,
    val maxApplicableDays: Long?
) {
    @Serializable
    enum class CommissionType(val value: String) {
        /**
         * Each constant's value repeats its own name.
         */
        INCREMENT("INCREMENT"), SALE("SALE"), VUK("VUK");
    }
}
