/*
 * Holds the portfolio Filter and the display currency list behind synchronous calls. Callers can
 * initialise from a SpecialConfig, then read, save and clear the filter and step through
 * currencies.
 */
package ru.zensabex.core.domain.repository

import ru.zensabex.core.domain.model.dates.SpecialConfig
import ru.zensabex.core.domain.model.portfolio.Filter
import ru.zensabex.core.domain.payment.Currency

interface FilterRepository {

    fun clearFilter()

    fun getDisplayCurrencies(): List<Currency>

    fun getFilter(): Filter

    /**
     * This method takes a currency and returns one, while setNextCurrency takes no argument and
     * returns a Currency.
     */
    fun getNextCurrency(currency: Currency): Currency

    fun initFilter(config: SpecialConfig)

    fun saveFilter(newFilter: Filter)

    fun setDisplayCurrencies(currencies: List<Currency>)

    fun setNextCurrency(): Currency
}
