/*
 * Maps one serialized rate entry, whose currency code arrives under the key unit, to a Currency
 * and Double pair for building a rate map.
 */
package ru.zensabex.lk.data.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.MoneyDto

@Serializable
internal class ExchangeRateDto : Dto<Pair<Currency, Double>> {
    @SerialName("unit")
    private var currency: String? = null
    private var rate: MoneyDto? = null

    /**
     * Both fields must be non-null, checked by getNotNull; only the converted money's amount is
     * kept, while its own currency is dropped.
     */
    override fun convert(): Pair<Currency, Double> {
        return Currency(currency.getNotNull(
            "ExchangeRateDto",
            "currency")) to rate.getNotNull(
            "ExchangeRateDto", "rate").convert().amount
    }
}
