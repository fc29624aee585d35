/*
 * Pairs a numeric amount with a currency for kotlinx.serialization, limiting the currency to the
 * constants of the nested enum.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AmountOpenDto(
    val amount: Double,
    val currency: Currency,
) {

    /**
     * For every constant, the SerialName, the value property and the constant name are the same
     * three-letter code, so the serialized form and value always match the name.
     */
    @Serializable
    enum class Currency(val value: String) {
        @SerialName("RUB")
        RUB(value = "RUB"),

        @SerialName("USD")
        USD(value = "USD"),

        @SerialName("EUR")
        EUR(value = "EUR"),

        @SerialName("GBP")
        GBP(value = "GBP"),

        @SerialName("CNY")
        CNY(value = "CNY"),

        @SerialName("JPY")
        JPY(value = "JPY"),

        @SerialName("CHF")
        CHF(value = "CHF"),

        @SerialName("SEK")
        SEK(value = "SEK"),

        @SerialName("AUD")
        AUD(value = "AUD"),

        @SerialName("CAD")
        CAD(value = "CAD"),

        @SerialName("DKK")
        DKK(value = "DKK"),

        @SerialName("TRY")
        TRY(value = "TRY"),

        @SerialName("PLN")
        PLN(value = "PLN"),

        @SerialName("ILS")
        ILS(value = "ILS"),

        @SerialName("HKD")
        HKD(value = "HKD"),

        @SerialName("ZAR")
        ZAR(value = "ZAR"),

        @SerialName("TWD")
        TWD(value = "TWD")
    }
}
