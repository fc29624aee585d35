/*
 * Pairs a monetary amount, held as a Double, with a currency from a fixed set, for
 * kotlinx.serialization.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AmountValueOpenDto (
    val amount: Double,
    val currency: Currency,
) {
    /**
     * kotlinx.serialization encodes these constants by their names by default; value repeats each
     * name as a plain string.
     */
    @Serializable
    enum class Currency(val value: String) {
        RUB("RUB"),
        USD("USD"),
        EUR("EUR"),
        GBP("GBP"),
        CNY("CNY"),
        JPY("JPY"),
        CHF("CHF"),
        SEK("SEK"),
        AUD("AUD"),
        CAD("CAD"),
        DKK("DKK"),
        TRY("TRY"),
        PLN("PLN"),
        ILS("ILS"),
        HKD("HKD"),
        ZAR("ZAR"),
        TWD("TWD"),
    }
}
