/*
 * Describes one fund entry of a dashboard, decoded from JSON with kotlinx.serialization. Each
 * entry carries its indicators, an optional per-currency list of indicators and an optional list
 * of nested fund entries of the same type.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property lacks a default, so with the default Json settings each key must appear, even
 * where null is allowed.
 */
@Serializable
class DashboardContentsFundOpenDto(

        @SerialName("indicators")
        val indicators: DashboardContentsIndicatorOpenDto,

        @SerialName("name")
        val name: String,

        @SerialName("availablePurchase")
        val availablePurchase: Boolean,

        @SerialName("status")
        val status: Status,

        @SerialName("color")
        val color: String?,

        @SerialName("image")
        val image: String?,

        @SerialName("imageSmall")
        val imageSmall: ImageSmall?,

        @SerialName("byCurrency")
        val byCurrency: List<DashboardContentsIndicatorOpenDto>?,

        @SerialName("startInvestingDate")
        val startInvestingDate: String?,

        @SerialName("fundId")
        val fundId: Long?,

        @SerialName("text")
        val text: String?,

        @SerialName("type")
        val type: String?,

        @SerialName("funds")
        val funds: List<DashboardContentsFundOpenDto>?
) {
    /**
     * Values: blocked,pending
     */

    @Serializable
    enum class ImageSmall(val value: String) {

        /**
         * The SerialName gives the JSON text for the constant, and value holds the same string for
         * code that needs it.
         */
        @SerialName(value = "blocked")
        blocked("blocked"),

        @SerialName(value = "pending")
        pending("pending")
    }

    /**
     * Values: PAYMENT_WAITING,CLOSED,OPEN
     */

    @Serializable
    enum class Status(val value: String) {

        /**
         * With default settings, a status string other than these three makes decoding fail.
         */
        @SerialName(value = "PAYMENT_WAITING")
        PAYMENT_WAITING("PAYMENT_WAITING"),

        @SerialName(value = "CLOSED")
        CLOSED("CLOSED"),

        @SerialName(value = "OPEN")
        OPEN("OPEN")
    }
}
