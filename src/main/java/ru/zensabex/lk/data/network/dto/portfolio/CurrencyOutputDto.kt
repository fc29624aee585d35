/*
 * Deserializes a currency code and an output-availability flag, each null when absent from the
 * input, and converts them to the domain CurrencyOutput.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.CurrencyOutput
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class CurrencyOutputDto(
        private val currency: String? = null,
        private val availableForOutput: Boolean? = null
) : Dto<CurrencyOutput> {

    /**
     * Both fields go through getNotNull with the DTO and property names, and the currency string
     * is then wrapped in Currency.
     */
    override fun convert() = CurrencyOutput(
            currency = Currency(getNotNull(currency, "CurrencyOutputDto", CurrencyOutputDto::currency.name)),
            availableForOutput = getNotNull(availableForOutput, "CurrencyOutputDto", CurrencyOutputDto::availableForOutput.name)
    )
}
