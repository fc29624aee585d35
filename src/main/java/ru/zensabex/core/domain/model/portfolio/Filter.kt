/*
 * Portfolio filter built from a currency, a selected period and the user's period. validPeriod,
 * fundDateTo and period are computed once at construction.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.payment.Currency

data class Filter(
    val currency: Currency,
    val periodFilter: PeriodFilter,
    val userPeriod: UserPeriod,
) : Serializable {
    val validPeriod: DatePeriod = userPeriod.fullPeriod
    /**
     * Keeps fundDisplayDate only if the selected period ends on or after it; otherwise null.
     */
    val fundDateTo: LocalDate? = periodFilter.period.let { period ->
        userPeriod.fundDisplayDate.takeIf { !period.to.isBefore(it) }
    }
    /**
     * Non-null only when a custom period was selected.
     */
    val customPeriod: DatePeriod?
        get() = (periodFilter as? PeriodFilter.CustomPeriod)?.period
    val period: DatePeriod = DatePeriod(periodFilter.period.from, periodFilter.period.to)
}

/**
 * Without arguments, uses RUB and a custom period spanning the user's full period.
 */
fun createDefaultFilter(
    period: UserPeriod,
    periodPortfolio: PeriodFilter? = null,
    savedCurrency: Currency? = null,
): Filter = Filter(
    currency = savedCurrency ?: Currency.RUB,
    periodFilter = periodPortfolio ?: PeriodFilter.CustomPeriod(period.fullPeriod),
    userPeriod = period,
)
