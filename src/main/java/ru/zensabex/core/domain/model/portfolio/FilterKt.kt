@file:JvmName("FilterKt")

package ru.zensabex.core.domain.model.portfolio

import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.payment.Currency

/**
 * Falls back to RUB and a custom period covering the user's full period.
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
