/*
 * Keeps the portfolio filter and the list of display currencies in memory for the life of this
 * object. initFilter seeds the filter once from a config, getFilter falls back to a default filter
 * until something is saved, and saveFilter ignores writes that would change nothing.
 */
package ru.zensabex.lk.data.repository

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.dates.SpecialConfig
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.portfolio.Filter
import ru.zensabex.core.domain.model.portfolio.createDefaultFilter
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.FilterRepository

class FilterRepositoryImpl : FilterRepository {

    private var savedFilter: Filter? = null
    /**
     * Built once at construction with today's date at both ends of the period, and a filter equal
     * to it is never stored.
     */
    private val emptyFilter = createDefaultFilter(period = UserPeriod(LocalDate(), LocalDate(), false))

    private var displayCurrencies: List<Currency> = listOf()

    override fun getDisplayCurrencies(): List<Currency> = displayCurrencies

    override fun setDisplayCurrencies(currencies: List<Currency>) {
        displayCurrencies = currencies
    }

    override fun initFilter(config: SpecialConfig) {
        // Seeds only while nothing is stored, so a filter chosen earlier survives later config
        // loads until clearFilter runs.
        if (savedFilter != null) return
        val userPeriod = config.userPeriod
        val currencyPortfolio = config.currencyPortfolio

        saveFilter(
            createDefaultFilter(
                userPeriod,
                config.periodPortfolio,
                currencyPortfolio
            )
        )
    }

    override fun getNextCurrency(currency: Currency): Currency {
        if (displayCurrencies.isEmpty()) return currency

        val index = displayCurrencies.indexOf(currency)
        // A currency missing from the list gives index -1, which wraps to the first entry. For
        // example, with [A, B, C], C gives (2+1)%3 = 0, which is A.
        return displayCurrencies[(index + 1) % displayCurrencies.size]
    }

    override fun setNextCurrency(): Currency {
        val filter = getFilter()
        val nextCurrency = getNextCurrency(filter.currency)

        saveFilter(filter.copy(currency = nextCurrency))

        return nextCurrency
    }

    override fun getFilter(): Filter {
        return savedFilter ?: emptyFilter
    }

    override fun saveFilter(newFilter: Filter) {
        // Assigns only when the new filter differs from both the stored one and the default.
        // Otherwise it returns early.
        this.savedFilter = newFilter.takeIf { it != savedFilter && it != emptyFilter } ?: return
    }

    override fun clearFilter() {
        this.savedFilter = null
    }

}
