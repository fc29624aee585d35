/*
 * Wraps a letter code string and maps it, through fixed when tables, to a sort weight, a display
 * symbol and a three-digit numeric code. Unlisted codes fall through to weight 0, the code itself
 * as symbol, and "000". The weights order the results of Money totals, where a higher weight sorts
 * first, so RUB leads any mixed list.
 */
package ru.zensabex.core.domain.payment

import java.io.Serializable

@JvmInline
value class Currency(
    val code: String
): Serializable {

    /**
     * Ranks currencies for sorting. PRC gets 1, so it sorts after every listed real currency but
     * before unlisted codes, which get 0.
     */
    val weight get(): Int = when(code) {
        "RUB" -> 27
        "USD" -> 26
        "EUR" -> 25
        "GBP" -> 24
        "JPY" -> 23
        "CHF" -> 22
        "AUD" -> 20
        "SEK" -> 19
        "CAD" -> 18
        "DKK" -> 17
        "TRY" -> 16
        "PLN" -> 15
        "ILS" -> 14
        "HKD" -> 13
        "CNY" -> 12
        "ZAR" -> 11
        "TWD" -> 10
        "AED" ->  9
        "PRC" ->  1
        else -> 0
    }

    /**
     * Two codes can share a symbol, e.g. SEK and DKK both give "kr", and JPY and CNY both give
     * "¥", so a symbol cannot be mapped back to a code.
     */
    val symbol : String get() {
        return when(code){
            "RUB" -> "₽"
            "USD" -> "$"
            "EUR" -> "€"
            "GBP" -> "£"
            "JPY" -> "¥"
            "CHF" -> "₣"
            "AUD" -> "AU$"
            "SEK" -> "kr"
            "CAD" -> "C$"
            "DKK" -> "kr"
            "TRY" -> "₺"
            "PLN" -> "zł"
            "ILS" -> "₪"
            "HKD" -> "HK$"
            "CNY" -> "¥"
            "ZAR" -> "R"
            "TWD" -> "NT$"
            "AED" -> "Dh"
            "PRC" -> "%"
            else -> code
        }
    }

    /**
     * PRC has no entry here and yields "000" like any unlisted code.
     */
    val digitalCode : String  get() = when(code) {
        "RUB" -> "810"
        "USD" -> "840"
        "EUR" -> "978"
        "GBP" -> "826"
        "JPY" -> "392"
        "CHF" -> "756"
        "AUD" -> "036"
        "SEK" -> "752"
        "CAD" -> "124"
        "DKK" -> "208"
        "TRY" -> "949"
        "PLN" -> "985"
        "ILS" -> "376"
        "HKD" -> "344"
        "CNY" -> "156"
        "ZAR" -> "710"
        "TWD" -> "901"
        "AED" -> "784"
        else -> "000"
    }

    val isRub get() = this == RUB
    /**
     * True for PRC and for unlisted codes too, not only for real currencies other than RUB.
     */
    val isForeign get() = this != RUB

    companion object {
        val RUB = Currency("RUB")
        val USD = Currency("USD")
        val EUR = Currency("EUR")
        val GBP = Currency("GBP")
        val JPY = Currency("JPY")
        val CHF = Currency("CHF")
        val PRC = Currency("PRC")// процентов
        val AUD = Currency("AUD")
        val SEK = Currency("SEK")
        val CAD = Currency("CAD")
        val DKK = Currency("DKK")
        val TRY = Currency("TRY")
        val PLN = Currency("PLN")
        val ILS = Currency("ILS")
        val HKD = Currency("HKD")
        val CNY = Currency("CNY")
        val ZAR = Currency("ZAR")
        val TWD = Currency("TWD")
        val AED = Currency("AED")

    }
}
