package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

// Метрики активов пользователя, входящих в счет фонда.
@Serializable
class UserFundAccountIndicatorsOpenDto(
    // Доход/убыток (текущая стоимость - стоимость покупки).
    val gain: Double,
    // Доходность.
    val yield: Double,
    // Валюта
    val currency: Currency,
    // Стоимость покупки.
    val purchaseAmount: Double,
    // Текущая стоимость.
    val netAssetValue: Double
) {
    /**
     * kotlinx.serialization encodes these by constant name, not by value, so renaming a constant
     * changes the wire form; an unlisted currency code fails decoding.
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
        TWD("TWD")
    }
}
