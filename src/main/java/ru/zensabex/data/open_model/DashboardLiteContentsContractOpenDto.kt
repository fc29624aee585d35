/*
 * Serializable value holder for one contract record, combining required identifiers, status,
 * purchase flag and net asset value with optional type, minimum replenish amount, date strings,
 * image and color.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardLiteContentsContractOpenDto(

    val contractId: Long,

    val strategyId: Long,

    val contractNumber: String,

    val name: String,

    val status: Status,

    val availablePurchase: Boolean,

    val netAssetValue: AmountOpenDto,

    val type: Type?,

    val replenishMinAmount: AmountOpenDto?,

    val terminationDate: String?,

    val startInvestingDate: String?,

    val image: String?,

    val color: String?

) {

    @Serializable
    enum class Status (val value: String) {
        PAYMENT_WAITING ("PAYMENT_WAITING"),
        CLOSED ("CLOSED"),
        OPEN ("OPEN")
    }

    @Serializable
    enum class Type (val value: String) {
        IIS ("IIS"),
        DU ("DU")
    }

}
