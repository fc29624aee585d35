/*
 * Serializable data holder grouping a list of position parts under one currency chosen from a
 * fixed enum.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class PositionByCurrencyOpenDto(
    val currency: Currency,
    val positionParts: List<PositionPartOpenDto>,

    ) {
    /**
     * Each constant's value repeats its name; kotlinx serialization writes the constant name by
     * default, not this value.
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
