/*
 * Turns a deserialized list of exchange-rate entries into a CurrenciesRate: a map keyed by
 * currency plus a Double multiplier.
 */
package ru.zensabex.lk.data.network.dto.offer

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.offer.CurrenciesRate
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.LL

@Serializable
class CurrenciesRateDto : Dto<CurrenciesRate> {
    private var rates: List<ExchangeRateDto>? = null

    /**
     * Each entry becomes a currency-rate pair, and toMap keeps the last rate when a currency
     * repeats.
     */
    override fun convert(): CurrenciesRate {
        return CurrenciesRate(
            rates.safeConvertList().toMap(), LL.client_offers_conversion_multiply.toDouble()
        )
    }
}
